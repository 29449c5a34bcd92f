/*
 * Keeps the SDK's persistent values as single keys in one private SharedPreferences file, under
 * the names in PrefKeys. Each setter writes with apply, which updates memory at once and the disk
 * later, so a getter called right after a setter already sees the new value.
 */
package com.dorvolin.release.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorvolin.release.bean.RoleParam;
import com.dorvolin.release.config.PrefKeys;

/**
 * The SDK's stored state: user id, activation count, OAID and the last role reported.
 */
public class RoleDataUploader {
    /** Preference key of the last role reported. */
    public static final String ROLE = "role";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PrefKeys.SP_NAME, Context.MODE_PRIVATE);
    }

    /** Keeps the latest role locally. */
    public static void saveRole(Activity activity, RoleParam roleParam) {
        // Stores RoleParam.toString(), so the saved format is whatever that method writes. A later
        // call replaces the earlier role.
        prefs(activity).edit().putString(ROLE, roleParam.toString()).apply();
    }

    public static int getActiveCount(Context context) {
        // Returns 0 when nothing has been saved yet.
        return prefs(context).getInt(PrefKeys.ACTIVE_COUNT, 0);
    }

    public static void setActiveCount(Context context, int count) {
        prefs(context).edit().putInt(PrefKeys.ACTIVE_COUNT, count).apply();
    }

    public static void saveHasImei(Context context, boolean hasImei) {
        prefs(context).edit().putBoolean(PrefKeys.HAS_IMEI, hasImei).apply();
    }

    public static void saveUserId(Context context, String userId) {
        prefs(context).edit().putString(PrefKeys.USER_ID, userId).apply();
    }

    public static String getUserId(Context context) {
        // An unset user id or OAID reads as an empty string.
        return prefs(context).getString(PrefKeys.USER_ID, "");
    }

    public static void saveOaid(Context context, String oaid) {
        prefs(context).edit().putString(PrefKeys.OAID, oaid).apply();
    }

    public static String getOaid(Context context) {
        return prefs(context).getString(PrefKeys.OAID, "");
    }
}
