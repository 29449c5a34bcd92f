/*
 * Sends info and error lines to the Android log under one fixed tag, so a single filter shows
 * them.
 */
package com.dorvolin.template.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "sswl_template";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
