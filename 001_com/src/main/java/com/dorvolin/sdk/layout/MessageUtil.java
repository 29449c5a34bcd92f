/*
 * Both methods end in the same ToastUtils call; showMessage accepts only an Activity and passes it
 * on as the context.
 */
package com.dorvolin.sdk.layout;

import android.app.Activity;
import android.content.Context;

import com.dorvolin.release.utils.ToastUtils;

/**
 * Shows the SDK's messages to the user as toasts.
 */
public class MessageUtil {
    public static void show(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    public static void showMessage(Activity activity, String msg) {
        show(activity, msg);
    }
}
