/*
 * Writes SDK log lines through android.util.Log under one fixed tag, with one method per level.
 */
package com.dorvolin.release.utils;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log.
 */
public class Logger {
    private static final String TAG = "sswl_sdk";

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * log(msg) is the same as debug(msg). The two-argument form uses the caller's tag instead of
     * TAG.
     */
    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
