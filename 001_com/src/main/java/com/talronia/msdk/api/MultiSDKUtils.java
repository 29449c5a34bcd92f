/*
 * Provides a static string store over one private SharedPreferences file. Every setter writes with
 * apply, and every getter returns "" for an unset key. HTGame.init writes the key, pid and gid,
 * and the user id, name and token setters hold the session. MRequestManager reads the key and the
 * user id.
 */
package com.talronia.msdk.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The layer's config and session values, kept in the preferences file yx_m_prefs.
 */
public class MultiSDKUtils {
    private static final String PREFS = "yx_m_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk later, so a get right after
        // a put already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        // A value never written reads as "", never as null.
        return prefs(context).getString(key, "");
    }

    public static void setKey(Context context, String key) {
        put(context, "yx_key", key);
    }

    public static String getKey(Context context) {
        return get(context, "yx_key");
    }

    public static void setPID(Context context, String pid) {
        put(context, "yx_pid", pid);
    }

    public static String getPID(Context context) {
        return get(context, "yx_pid");
    }

    public static void setGID(Context context, String gid) {
        put(context, "yx_gid", gid);
    }

    public static String getGID(Context context) {
        return get(context, "yx_gid");
    }

    public static void setYXUserid(Context context, String userid) {
        put(context, "yx_userid", userid);
    }

    public static String getYXUserid(Context context) {
        return get(context, "yx_userid");
    }

    public static void setYXUsername(Context context, String username) {
        put(context, "yx_username", username);
    }

    public static void setYXToken(Context context, String token) {
        put(context, "yx_token", token);
    }
}
