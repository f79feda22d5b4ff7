/*
 * Static helpers that read, write, append, list, delete, copy and split files, plus a check for
 * the Unicode replacement character. Text reads return the whole content with line breaks removed,
 * or null when the file is absent or unreadable. Writes and appends create a missing file first,
 * and the overloads that take a separate directory create that directory too. All of them report
 * success as a boolean instead of throwing. Byte reads cut a file into arrays of
 * LENGTH_EVERY_TIME_READ bytes, either as an ordered list or as a map keyed by sequence number.
 * The text reads and every write and append do their stream work inside a synchronized block on
 * the File instance they build.
 */
package com.cylavik.socket.client.utils;

import android.content.Context;
import android.os.Environment;

import com.cylavik.socket.client.packet.Packets;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
    private static final String TAG = "Morgan_FileUtils";
    public static final String STORAGE_OTA_PATH = "/data/data/cn.digirun.update.smart";
    public static final File STORAGE_DIR = Environment.getExternalStorageDirectory();
    /**
     * Chunk size for readFileByte and readFileByteMap, taken from Packets.MAX_BUFFER_LENGTH so
     * that each full chunk has that packet buffer's size.
     */
    public static final int LENGTH_EVERY_TIME_READ = Packets.MAX_BUFFER_LENGTH;

    public FileUtils() {
    }

    /**
     * A plain file name is looked up in the app's private storage, as Context.openFileInput does;
     * a path containing a separator is read as given. Lines are joined without separators, so "a\nb" reads
     * as "ab". Returns null if the file is missing or an IOException occurs.
     */
    public static String readFileFromLocal(Context context, String filePath) {
        File targetFile = new File(filePath);
        if (filePath.indexOf(File.separatorChar) < 0) {
            targetFile = context.getFileStreamPath(filePath);
        }
        if (!targetFile.exists()) {
            return null;
        }
        LogUtils.w(TAG, "读信息  filePath = " + targetFile.getAbsolutePath());
        StringBuffer readInfo = new StringBuffer();
        synchronized (targetFile) {
            BufferedReader inBufferedReader = null;
            try {
                inBufferedReader = new BufferedReader(new
                        InputStreamReader(new FileInputStream(targetFile)));
                // readLine drops each line terminator, so the appended lines run together. An
                // existing empty file yields an empty string, not null.
                String line = inBufferedReader.readLine();
                while (line != null) {
                    readInfo.append(line);
                    line = inBufferedReader.readLine();
                }
                // The reader is closed here and again in finally. Closing a BufferedReader a
                // second time has no effect.
                inBufferedReader.close();
                LogUtils.i(TAG, "读取的信息为" + readInfo);
            } catch (IOException e) {
                LogUtils.e(TAG, e.getMessage());
                return null;
            } finally {
                if (inBufferedReader != null) {
                    try {
                        inBufferedReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return readInfo.toString();
    }

    /**
     * Reads fileName inside directory filePath, resolved as new File(parent, child). The result
     * follows the same rules as readFileFromLocal: null if absent or on IOException, otherwise the
     * lines concatenated, e.g. "x\ny\n" comes back as "xy".
     */
    public static String readFile(String filePath, String fileName) {
        File targetFile = new File(filePath, fileName);
        if (!targetFile.exists()) {
            return null;
        }
        LogUtils.w(TAG, "读信息  filePath = " + targetFile.getAbsolutePath());
        StringBuffer readInfo = new StringBuffer();
        synchronized (targetFile) {
            BufferedReader inBufferedReader = null;
            try {
                inBufferedReader = new BufferedReader(new
                        InputStreamReader(new FileInputStream(targetFile)));
                String line = inBufferedReader.readLine();
                while (line != null) {
                    readInfo.append(line);
                    line = inBufferedReader.readLine();
                }
                inBufferedReader.close();
                LogUtils.i(TAG, "读取的信息为" + readInfo);
            } catch (IOException e) {
                LogUtils.e(TAG, e.getMessage());
                return null;
            } finally {
                if (inBufferedReader != null) {
                    try {
                        inBufferedReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return readInfo.toString();
    }

    /**
     * Same as the two-argument version, for a File the caller has already built. This copy logs
     * under the literal tag "TAG" rather than the TAG constant.
     */
    public static String readFile(File targetFile) {
        if (!targetFile.exists()) {
            return null;
        }
        LogUtils.w(TAG, "读信息  filePath = " + targetFile.getAbsolutePath());
        StringBuffer readInfo = new StringBuffer();
        synchronized (targetFile) {
            BufferedReader inBufferedReader = null;
            try {
                inBufferedReader = new BufferedReader(new
                        InputStreamReader(new FileInputStream(targetFile)));
                String line = inBufferedReader.readLine();
                while (line != null) {
                    readInfo.append(line);
                    line = inBufferedReader.readLine();
                }
                inBufferedReader.close();
                LogUtils.i("TAG", "读取的信息为" + readInfo);
            } catch (IOException e) {
                LogUtils.e("TAG", e.getMessage());
                return null;
            } finally {
                if (inBufferedReader != null) {
                    try {
                        inBufferedReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return readInfo.toString();
    }

    /**
     * Cuts the file into byte arrays in file order, with a shorter last array for the remainder;
     * e.g. a 2500-byte file with a 1000-byte chunk gives arrays of 1000, 1000 and 500 bytes.
     * Returns null when the path is missing or is a directory, and an empty list for a zero-length
     * file.
     */
    public static List<byte[]> readFileByte(File targetFile){
        if(!targetFile.exists() || !targetFile.isFile()){
            LogUtils.d(TAG, targetFile + " not exists or not File");
            return null;
        }
        List<byte[]> packets = new ArrayList<>();
        byte[] buf = null;
        DataInputStream dis = null;
        // len counts the bytes still to read, starting from the length on disk. It is decreased by
        // each count that read returns.
        long len = targetFile.length();
        try {
            LogUtils.d(TAG, "开始读文件");
            dis = new DataInputStream(new FileInputStream(targetFile));
            while (len > LENGTH_EVERY_TIME_READ) {
                buf = new byte[LENGTH_EVERY_TIME_READ];
                int read = dis.read(buf, 0, LENGTH_EVERY_TIME_READ);
                packets.add(buf);
                len -= read;
            }
            // The loop condition is strictly greater, so the last full-size chunk also lands here;
            // e.g. a 2000-byte file takes one chunk in the loop and the second here. len is 0 at
            // this point only for an empty file.
            if(len > 0){
                buf = new byte[(int)len];
                dis.read(buf, 0, (int)len);
                packets.add(buf);
            }
            LogUtils.d(TAG, "读文件结束");
        } catch (Exception e) {
            packets.clear();
            return packets;
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }
            } catch (IOException e) {
            }
        }
        return packets;
    }

    /**
     * Same chunking as readFileByte, but each chunk is stored under its sequence number. A
     * 2500-byte file with 1000-byte chunks maps keys 1, 2 and 3 to arrays of 1000, 1000 and 500
     * bytes. The missing-file and failure results match the list version.
     */
    public static Map<Integer, byte[]> readFileByteMap(File targetFile){
        if(!targetFile.exists() || !targetFile.isFile()){
            LogUtils.d(TAG, targetFile + " not exists or not File");
            return null;
        }
        Map<Integer, byte[]> packets = new HashMap<>();
        byte[] buf = null;
        DataInputStream dis = null;
        long len = targetFile.length();
        // 包序号从 1 开始
        int begin = 1;
        try {
            LogUtils.d(TAG, "开始读文件");
            dis = new DataInputStream(new FileInputStream(targetFile));
            while (len > LENGTH_EVERY_TIME_READ) {
                buf = new byte[LENGTH_EVERY_TIME_READ];
                int read = dis.read(buf, 0, LENGTH_EVERY_TIME_READ);
                packets.put(begin, buf);
                len -= read;
                // begin advances only after a full chunk, so the remainder chunk gets the number
                // right after the last full one.
                begin++;
            }
            if(len > 0){
                buf = new byte[(int)len];
                dis.read(buf, 0, (int)len);
                packets.put(begin, buf);
            }
            LogUtils.d(TAG, "读文件结束");
        } catch (Exception e) {
            packets.clear();
            return packets;
        } finally {
            try {
                dis.close();
            } catch (IOException e) {
            }
        }
        return packets;
    }

    /**
     * Replaces the content through Context.openFileOutput in MODE_PRIVATE, which resolves filePath
     * in the app's private files directory. Before that, a missing file is created via File at
     * filePath as written, which is relative to the process working directory when it is not
     * absolute. Returns false on an IOException in either step.
     */
    public static boolean writeFile2Local(Context context, String filePath, String data) {
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (targetFile) {
            try {
                // MODE_PRIVATE truncates, so the earlier content is replaced, not extended.
                BufferedWriter outBufferedWriter = new BufferedWriter(new OutputStreamWriter(context
                        .openFileOutput(filePath, Context.MODE_PRIVATE)));
                outBufferedWriter.write(data);
                outBufferedWriter.flush();
                outBufferedWriter.close();
                LogUtils.w(TAG, "写信息  filePath = " + targetFile.getAbsolutePath());
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates the whole directory chain with mkdirs if needed, then replaces the file's content
     * with data in the platform default charset. Returns false if the directory, the file or the
     * write fails.
     */
    public static boolean writeFile(String filePath, String fileName, String data) {
        File parentDir = new File(filePath);
        if (!parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                return false;
            }
        }
        File targetFile = new File(filePath, fileName);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (targetFile) {
            try {
                BufferedWriter outBufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetFile)));
                outBufferedWriter.write(data);
                outBufferedWriter.flush();
                outBufferedWriter.close();
                LogUtils.w(TAG, "写信息  filePath = " + targetFile.getAbsolutePath());
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces targetFile's content with data. It creates no parent directory, so a missing parent
     * makes createNewFile throw and the method return false.
     */
    public static boolean writeFile(File targetFile, String data) {
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (targetFile) {
            try {
                BufferedWriter outBufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetFile)));
                outBufferedWriter.write(data);
                outBufferedWriter.flush();
                outBufferedWriter.close();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Overwrites the file named by a full path. Like the File overload, it creates no parent
     * directory.
     */
    public static boolean writeFile(String filePath, String data) {
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            String[] splitPath = filePath.split("/");
            if(splitPath == null){
                return false;
            }
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (targetFile) {
            try {
                BufferedWriter outBufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetFile)));
                outBufferedWriter.write(data);
                outBufferedWriter.flush();
                outBufferedWriter.close();
                LogUtils.w(TAG, "写信息  filePath = " + targetFile.getAbsolutePath());
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes data as raw bytes and replaces any earlier content. No charset is involved, unlike
     * the String overloads.
     */
    public static boolean writeFile(String filePath, byte[] data){
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (targetFile){
            try{
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile));
                bos.write(data);
                bos.flush();
                bos.close();
            }catch (IOException e){
                return false;
            }
        }
        return true;
    }

    /**
     * Writes bytes to path/fileName and creates the directory chain with mkdirs. With append true
     * the bytes go at the end; with false they replace the content. The log line comes before the
     * stream opens, so it appears even when the write then fails.
     */
    public static boolean writeFile(String path, String fileName, byte[] data, boolean append){
        File dir = new File(path);
        BufferedOutputStream bos = null;
        if (!dir.exists()) {
            if (!dir.mkdirs())
                return false;
        }
        File file = new File(path, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (file) {
            try {
                LogUtils.w(TAG, "写信息  filePath = " + file.getAbsolutePath());
                bos = new BufferedOutputStream(new FileOutputStream(file, append));
                bos.write(data);
                bos.flush();
                bos.close();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends through openFileOutput with MODE_APPEND, so earlier content is kept and data follows
     * it. The create step and the return rules match writeFile2Local.
     */
    public static boolean appendFile2Local(Context context, String filePath, String data) {
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (targetFile) {
            try {
                BufferedWriter outBufferedWriter = new BufferedWriter(new OutputStreamWriter(context.openFileOutput(filePath, Context.MODE_APPEND)));
                outBufferedWriter.write(data);
                outBufferedWriter.flush();
                outBufferedWriter.close();
                LogUtils.w(TAG, "写信息  filePath = " + targetFile.getAbsolutePath());
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends text to filePath/fileName. The parent is made with mkdir, which creates only the
     * last directory level, so a parent whose own parent is missing returns false.
     */
    public static boolean appendFile(String filePath, String fileName, String data) {
        File parentDir = new File(filePath);
        if (!parentDir.exists()) {
            if (!parentDir.mkdir())
                return false;
        }
        File targetFile = new File(filePath, fileName);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (targetFile) {
            try {
                BufferedWriter outBufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream
                        (targetFile, true)));
                outBufferedWriter.append(data);
                outBufferedWriter.flush();
                outBufferedWriter.close();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the queued arrays to the end of the file in list order and removes each one from
     * datas as it goes, so the caller's list is empty on success. If a write throws, the arrays
     * already written are gone from the list and the rest remain.
     */
    public static boolean appendFile(String filePath, String fileName, LinkedList<byte[]> datas){
        File parentDir = new File(filePath);
        if(!parentDir.exists()){
            if(!parentDir.mkdir())
                return false;
        }
        File targetFile = new File(filePath, fileName);
        BufferedOutputStream bos = null;
        if(!targetFile.exists()){
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (targetFile){
            try{
                bos = new BufferedOutputStream(new FileOutputStream(targetFile, true));
                while (datas.size() > 0){
                    bos.write(datas.removeFirst());
                }
                bos.flush();
                bos.close();
            }catch (IOException e){
                return false;
            }
        }
        return true;
    }

    /**
     * Appends one byte array to filePath/fileName. Parent handling matches the text overload,
     * using mkdir.
     */
    public static boolean appendFile(String filePath, String fileName, byte[] data){
        File parentDir = new File(filePath);
        if(!parentDir.exists()){
            if(!parentDir.mkdir())
                return false;
        }
        File targetFile = new File(filePath, fileName);
        BufferedOutputStream bos = null;
        if(!targetFile.exists()){
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (targetFile){
            try{
                bos = new BufferedOutputStream(new FileOutputStream(targetFile, true));
                bos.write(data);
                bos.flush();
                bos.close();
            }catch (IOException e){
                return false;
            }
        }
        return true;
    }

    /**
     * Appends text to a full path in the platform default charset without creating any directory.
     */
    public static boolean appendFile(String filePath, String data) {
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (targetFile) {
            try {
                BufferedWriter outBufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream
                        (targetFile, true)));
                outBufferedWriter.append(data);
                outBufferedWriter.flush();
                outBufferedWriter.close();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Byte counterpart of the path-only text append.
     */
    public static boolean appendFile(String filePath, byte[] data){
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (targetFile){
            try{
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile, true));
                bos.write(data);
                bos.flush();
                bos.close();
            }catch (IOException e){
                return false;
            }
        }
        return true;
    }

    /**
     * Same as the path overload, for a File object the caller already holds.
     */
    public static boolean appendFile(File targetFile, byte[] data){
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (targetFile){
            try{
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile, true));
                bos.write(data);
                bos.flush();
                bos.close();
            }catch (IOException e){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true for any existing entry, directories included, because only exists() is checked.
     */
    public static boolean fileExist(String path, String fileName) {
        File targetFile = new File(path, fileName);
        if (targetFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Likewise returns true when the path is a regular file, not only a directory.
     */
    public static boolean dirExist(String path) {
        File targetDir = new File(path);
        if (targetDir.exists()) {
            return true;
        }
        return false;
    }

    /**
     * A failed createNewFile is swallowed, so the returned File may not exist on disk. Check
     * exists() if that matters.
     */
    public static File getFile(String path, String fileName) {
        File targetFile = new File(path, fileName);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
            }
        }
        return targetFile;
    }

    /**
     * Uses mkdir, so only the last level is created, and its result is not checked.
     */
    public static File getDir(String path) {
        File targetDir = new File(path);
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }
        return targetDir;
    }

    /**
     * Compiles the pattern with the given Pattern flags on each call and returns an unstarted
     * Matcher. Callers must call find or matches before reading groups.
     */
    public static Matcher findRegularExp(String child, String regular, int flag) {
        Pattern pattern = Pattern.compile(regular, flag);
        Matcher m = pattern.matcher(child);
        return m;
    }

    /**
     * Lists only the direct children of filePath, with no recursion. It keeps each child whose
     * name contains a match anywhere, because find rather than matches is used. A missing path or
     * a non-directory gives an empty list.
     */
    public static List<File> findChild(File filePath, String fileNameRegular) {
        List<File> findFiles = new ArrayList<>();
        File[] childFiles = filePath.listFiles();
        if (childFiles != null) {
            for (int i = 0; i < childFiles.length; i++) {
                Matcher m = FileUtils.findRegularExp(childFiles[i].getName(), fileNameRegular, 0);
                if (m.find()) {
                    // group(1) is read for the log, so the pattern needs at least one capturing
                    // group, or this line throws IndexOutOfBoundsException; e.g. "app_(\d+)\.apk"
                    // on "app_12.apk" logs 12.
                    LogUtils.i(TAG, "childFile.fileName = " + childFiles[i] + " and matcher = " + m.group(1));
                    findFiles.add(childFiles[i]);
                }
            }
        }
        return findFiles;
    }

    /**
     * Same as the File overload, but builds the directory from a string and passes flag to
     * Pattern.compile, e.g. Pattern.CASE_INSENSITIVE.
     */
    public static List<File> findChild(String filePath, String fileNameRegular, int flag) {
        File targetFile = new File(filePath);
        List<File> findFiles = new ArrayList<>();
        File[] childFiles = targetFile.listFiles();
        if (childFiles != null) {
            for (int i = 0; i < childFiles.length; i++) {
                Matcher m = FileUtils.findRegularExp(childFiles[i].getName(), fileNameRegular, flag);
                if (m.find()) {
                    LogUtils.i(TAG, "childFile.fileName = " + childFiles[i] + " and matcher = " + m.group(1));
                    findFiles.add(childFiles[i]);
                }
            }
        }
        return findFiles;
    }

    /**
     * A missing file counts as already deleted. listFiles returns null for a regular file, which
     * is then deleted directly. For a directory, the children are removed recursively, depth
     * first, and the first one that fails stops the walk with false.
     */
    public static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        LogUtils.d("file.listFiles() = " + file.listFiles());
        File[] subFiles;
        if (file.listFiles() == null) {
            return file.delete();
        } else {
            subFiles = file.listFiles();
            for (int i = 0; i < subFiles.length; i++) {
                if (!deleteFile(subFiles[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Unlike the File overload, a missing path throws FileNotFoundException instead of returning
     * true. Children are handed to the File overload.
     */
    public static boolean deleteFile(String filePath) throws Exception {
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            throw new FileNotFoundException(filePath + " not exist");
        }
        LogUtils.d("file.listFiles() = " + targetFile.listFiles());
        File[] subFiles;
        if (targetFile.listFiles() == null) {
            return targetFile.delete();
        } else {
            subFiles = targetFile.listFiles();
            for (int i = 0; i < subFiles.length; i++) {
                if (!deleteFile(subFiles[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Keeps files last modified more than millis before now; e.g. with millis 86400000 a file
     * changed 25 hours ago is kept and one changed an hour ago is not. A missing file reports
     * lastModified 0, so it is kept whenever millis is below the current time.
     */
    public static List<File> findFileModified(List<File> files, long millis) {
        List<File> result = new ArrayList<>();
        long current = System.currentTimeMillis();
        for (File file : files) {
            if (file.lastModified() + millis < current) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * Copies oldPath to newPath in 1024-byte blocks and replaces newPath's content. A missing
     * source is only logged; opening it then throws and the method returns false, leaving the
     * empty target created above.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        File ole = new File(oldPath);
        if (!ole.exists()) {
            LogUtils.e(TAG, "ole file not exist");
        }
        File targetFile = new File(newPath);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        int length;
        byte[] buf;
        try {
            fis = new FileInputStream(new File(oldPath));
            fos = new FileOutputStream(newPath);
            buf = new byte[1024];
            length = 0;
            while ((length = fis.read(buf)) > 0) {
                fos.write(buf, 0, length);
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the first offset bytes of oldPath to newPath and returns the remaining length minus
     * offset bytes; e.g. a 2500-byte file with offset 2048 writes 2048 bytes and returns 452.
     * Returns null if offset is larger than the file or if creation or the copy throws.
     */
    public static byte[] splitMD5(String oldPath, String newPath, long offset) {
        File ole = new File(oldPath);
        File targetFile = new File(newPath);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                return null;
            }
        }
        if (ole.length() < offset) {
            return null;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        byte[] buffer = null;
        try {
            fis = new FileInputStream(ole);
            fos = new FileOutputStream(targetFile);
            byte[] buf = new byte[1024];
            int length = 0;
            long index = 0;
            LinkedList<byte[]> tempBytes = new LinkedList<>();
            // Each read is copied into an exact-size array because read may return fewer than 1024
            // bytes. The list keeps the blocks in file order for the split below.
            while ((length = fis.read(buf)) > 0) {
                byte[] tempByte = new byte[length];
                System.arraycopy(buf, 0, tempByte, 0, length);
                tempBytes.addLast(tempByte);
            }
            int bufferLength = 0;
            // offset is at most the length on disk at this point, so the size is not negative, and
            // it must fit in an int.
            buffer = new byte[(int) (ole.length() - offset)];
            byte[] tempByte = null;
            // 前 offset 字节写入新文件，其余部分返回
            while (tempBytes.size() > 0) {
                tempByte = tempBytes.removeFirst();
                // The block ends at or before offset, so all of it goes to the new file.
                if (index + tempByte.length <= offset) {
                    fos.write(tempByte, 0, tempByte.length);
                    index += tempByte.length;
                    continue;
                } else if (offset > index) {
                    length = (int) (offset - index);
                    fos.write(tempByte, 0, length);
                    bufferLength = (int) (index + tempByte.length - offset);
                    System.arraycopy(tempByte, length, buffer, 0, bufferLength);
                    // This sets index to offset, so every later block takes the else branch.
                    index += offset - index;
                    continue;
                } else {
                    // The block lies wholly after offset and is appended at bufferLength. When
                    // offset falls on a block boundary, the spanning branch never runs and copying
                    // starts here at position 0.
                    System.arraycopy(tempByte, 0, buffer, bufferLength, tempByte.length);
                    bufferLength += tempByte.length;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            return null;
        } finally {
            try {
                fos.flush();
                fos.close();
                fis.close();
            } catch (IOException e) {
                return buffer;
            }
        }
        return buffer;
    }

    /**
     * Reports whether the string holds U+FFFD, the Unicode replacement character that decoders put
     * in place of bytes they cannot map. An empty string gives false.
     */
    public static boolean isMessyCode(String strName) {
        for (int i = 0; i < strName.length(); i++) {
            char cTemp = strName.charAt(i);
            if (cTemp == 65533) {
                return true;
            }
        }
        return false;
    }
}
