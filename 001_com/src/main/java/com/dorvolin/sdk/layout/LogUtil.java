/*
 * Writes info and error messages to the Android log under one fixed tag, so all of the SDK's
 * output can be filtered by that tag.
 */
package com.dorvolin.sdk.layout;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "sswl_account";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
