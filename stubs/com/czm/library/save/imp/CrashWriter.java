/*
 * Stand-in for CrashWriter of the crash/log library com.czm.library, which no Maven repository
 * here serves. It writes log lines to one file per day and each crash to its own file, in the
 * folder given to LogUtil.setLogDir, and deletes the oldest files there once the folder holds more
 * than LogUtil's cache size.
 */
package com.czm.library.save.imp;

import android.content.Context;
import android.util.Log;

import com.czm.library.LogUtil;
import com.czm.library.save.ISave;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class CrashWriter implements ISave {
    private static final String TAG = "CrashWriter";
    private final Context mContext;

    public CrashWriter(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void writeLog(String tag, String content) {
        Date now = new Date();
        String name = "log-" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt";
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
        write(name, time + " " + tag + ": " + content + "\n", null);
    }

    @Override
    public void writeCrash(Thread thread, Throwable ex) {
        Date now = new Date();
        String name = "crash-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(now) + ".txt";
        String head = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                + " " + mContext.getPackageName() + " thread " + thread.getName() + "\n";
        write(name, head, ex);
    }

    private synchronized void write(String fileName, String text, Throwable ex) {
        File dir = LogUtil.getInstance().getLogDir();
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            Log.w(TAG, "no log folder: " + dir);
            return;
        }
        trim(dir, LogUtil.getInstance().getCacheSize());
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, fileName), true))) {
            out.print(text);
            if (ex != null) {
                ex.printStackTrace(out);
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + fileName, e);
        }
    }

    /**
     * Deletes the oldest files until the folder holds no more than maxBytes. 0 means no limit.
     */
    private static void trim(File dir, long maxBytes) {
        File[] files = dir.listFiles();
        if (maxBytes <= 0 || files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
