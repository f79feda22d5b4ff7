/*
 * Stand-in for LogWriter of the crash/log library com.czm.library, which no Maven repository here
 * serves: writeLog hands a line to the saver that LogUtil was given (in debug mode also to
 * logcat).
 */
package com.czm.library.save.imp;

import android.util.Log;

import com.czm.library.LogUtil;
import com.czm.library.save.ISave;

public class LogWriter {

    public static void writeLog(String tag, String content) {
        LogUtil logUtil = LogUtil.getInstance();
        if (logUtil.isLogDebugModel()) {
            Log.d(tag, content);
        }
        ISave saver = logUtil.getLogSaver();
        if (saver != null) {
            saver.writeLog(tag, content);
        }
    }
}
