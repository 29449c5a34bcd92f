/*
 * A thin pass-through to ToastUtils.show, with no logic of its own.
 */
package com.dorvolin.sdk.plugin;

import android.content.Context;

import com.dorvolin.release.utils.ToastUtils;

/**
 * Shows a short label (the kind of login that just finished) as a toast.
 */
public class ToastUtil {
    public static void show(Context context, String label) {
        ToastUtils.show(context, label);
    }
}
