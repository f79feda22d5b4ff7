/*
 * Stand-in for LogUtil of the crash/log library com.czm.library (a fork of LogReport), which no
 * Maven repository here serves. Only what BaseActivity calls is kept: the settings chain and init,
 * which installs an uncaught-exception handler that has the saver write a crash file. The saver
 * writes under the folder given to setLogDir. Nothing is uploaded.
 */
package com.czm.library;

import android.content.Context;

import com.czm.library.save.ISave;
import com.czm.library.upload.ILogUpload;

import java.io.File;

public class LogUtil {
    private static final LogUtil INSTANCE = new LogUtil();

    private long mCacheSize;
    private File mLogDir;
    private boolean mDebugModel;
    private ISave mLogSaver;
    private ILogUpload mUploadType;
    private boolean mHandlerInstalled;

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Bytes the log folder may hold; the saver deletes its oldest files beyond that.
     */
    public LogUtil setCacheSize(long cacheSize) {
        mCacheSize = cacheSize;
        return this;
    }

    /**
     * The folder as given: a relative one, such as "sdcard/xingtongmao/app/log/", lies under the
     * working directory, which is / on a phone.
     */
    public LogUtil setLogDir(Context context, String logDir) {
        mLogDir = new File(logDir);
        return this;
    }

    /**
     * Concerns uploading, which this stand-in does not do.
     */
    public LogUtil setWifiOnly(boolean wifiOnly) {
        return this;
    }

    /**
     * LogWriter.writeLog carries no level, so there is nothing to filter here.
     */
    public LogUtil setLogLeve(int level) {
        return this;
    }

    /**
     * In debug mode every log line also goes to logcat.
     */
    public LogUtil setLogDebugModel(boolean debugModel) {
        mDebugModel = debugModel;
        return this;
    }

    public LogUtil setLogSaver(ISave logSaver) {
        mLogSaver = logSaver;
        return this;
    }

    public LogUtil setUploadType(ILogUpload uploadType) {
        mUploadType = uploadType;
        return this;
    }

    /**
     * Installs, once, a handler that writes a crash file for any uncaught exception and then
     * passes the exception on to the handler that was there before.
     */
    public synchronized void init(Context context) {
        if (mHandlerInstalled) {
            return;
        }
        mHandlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ISave saver = mLogSaver;
                if (saver != null) {
                    saver.writeCrash(thread, ex);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    public File getLogDir() {
        return mLogDir;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    public boolean isLogDebugModel() {
        return mDebugModel;
    }

    public ISave getLogSaver() {
        return mLogSaver;
    }
}
