/*
 * Stand-in for the saver type of the crash/log library com.czm.library, which no Maven repository
 * here serves: what LogUtil is given to write log lines and crash reports.
 */
package com.czm.library.save;

public interface ISave {
    void writeLog(String tag, String content);

    void writeCrash(Thread thread, Throwable ex);
}
