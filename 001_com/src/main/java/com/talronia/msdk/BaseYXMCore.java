/*
 * Holds static state that HTGame and the platform classes share: two session flags and two loggers
 * that use one tag.
 */
package com.talronia.msdk;

import android.util.Log;

/**
 * The state the talronia layer shares: whether the platform has initialised and whether a user
 * is logged in, and its two loggers.
 */
public class BaseYXMCore {
    private static final String TAG = "YXMSDK";

    /**
     * HTGame.login refuses while isInitSuccess is false, and HTGame.pay refuses while
     * isLoginSuccess is false.
     */
    public static boolean isInitSuccess = false;
    public static boolean isLoginSuccess = false;

    /** Logs only when the YXMSDK tag is loggable at debug level. */
    public static void sendLog(String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Writes at debug level whether or not the tag is loggable.
     */
    public static void sendLogNoDebug(String msg) {
        Log.d(TAG, msg);
    }
}
