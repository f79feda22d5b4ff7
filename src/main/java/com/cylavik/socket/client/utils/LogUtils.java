/*
 * Forwards every call unchanged to android.util.Log at the matching level. Only the one-argument d
 * uses the fixed SocketClient tag; every other method takes the caller's tag.
 */
package com.cylavik.socket.client.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log for the socket layer.
 */
public class LogUtils {
    private static final String TAG = "SocketClient";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
