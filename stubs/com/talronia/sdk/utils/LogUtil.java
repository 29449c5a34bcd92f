/*
 * Stand-in for the wrapped talronia account SDK's logger (com.talronia.sdk.utils.LogUtil),
 * outside code.
 */
package com.talronia.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("YXSDK", msg);
    }
}
