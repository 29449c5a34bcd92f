/*
 * Shows short toasts from any thread by posting them to the main looper.
 */
package com.dorvolin.release.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    /** Shows a short toast on the main thread; a null context or empty text shows nothing. */
    public static void show(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Using the application context keeps the queued toast from holding the caller's
                // activity, which may be gone by the time the post runs.
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
