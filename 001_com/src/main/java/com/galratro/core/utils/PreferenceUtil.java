/*
 * Writes a boolean into the SDK's private preferences file; apply saves it to disk in the
 * background without blocking the caller.
 */
package com.galratro.core.utils;

import android.content.Context;

public class PreferenceUtil {
    private static final String PREFS = "union_sdk_prefs";

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
