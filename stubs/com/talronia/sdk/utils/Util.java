/*
 * Stand-in for the wrapped talronia account SDK's session store (com.talronia.sdk.utils.Util),
 * outside code: the user's id, name and token in its preferences.
 */
package com.talronia.sdk.utils;

import android.content.Context;

public class Util {
    private static void put(Context context, String key, String value) {
        context.getSharedPreferences("yx_sdk_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setUserid(Context context, String userid) {
        put(context, "userid", userid);
    }

    public static void setToken(Context context, String token) {
        put(context, "token", token);
    }

    public static void setUsername(Context context, String username) {
        put(context, "username", username);
    }
}
