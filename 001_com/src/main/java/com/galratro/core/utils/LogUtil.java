/*
 * Every method writes to Android's Log and then passes the same text to AssistHelper; the tagged
 * forms prefix "tag: " for the viewer.
 */
package com.galratro.core.utils;

import android.util.Log;

import com.galratro.ui.assist.AssistHelper;

/**
 * The union SDK's log: each line also goes to the SDK log viewer (AssistHelper).
 */
public class LogUtil {
    /**
     * Tag used by the methods that take no tag.
     */
    private static final String TAG = "UnionSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
        AssistHelper.getInstance().setLog(msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        AssistHelper.getInstance().setLog(tag + ": " + msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
        AssistHelper.getInstance().setLog(msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
        AssistHelper.getInstance().setLog(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
        AssistHelper.getInstance().setLog(msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        AssistHelper.getInstance().setLog(tag + ": " + msg);
    }

    public static void e(String tag, Throwable e) {
        // String.valueOf gives "null" when the throwable has no message; the viewer gets the
        // throwable's toString, meaning its class and message.
        Log.e(tag, String.valueOf(e.getMessage()), e);
        AssistHelper.getInstance().setLog(tag + ": " + e);
    }
}
