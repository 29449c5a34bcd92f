/*
 * Every method opens the same private preferences file named by sdkAppTag. InputValidator also
 * reads its saved rules from this file. Writes use apply, so they are queued to disk without
 * blocking, and a later read in the same process already sees the new value.
 */
package com.dorvolin.sdk.layout;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.module.antiaddction.VerifyInfo;

/**
 * The SDK's settings and session: the server's switches, the saved "userName,token" and the
 * last user's anti-addiction state.
 */
public class PrefsUtil {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SdkConstants.StorageKey.sdkAppTag, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        // Returns the combined "userName,token" text exactly as saveToken stored it, not the bare
        // token, or "" when nothing has been saved.
        return getPreferences(context).getString(SdkConstants.StorageKey.TOKEN, "");
    }

    public static void saveToken(Context context, String userName, String token) {
        // Both values go into one string, for example "alice" and "t1" become "alice,t1". A later
        // save replaces it, so only the latest session is kept.
        getPreferences(context).edit().putString(SdkConstants.StorageKey.TOKEN, userName + "," + token).apply();
    }

    /**
     * antiAddictionInfo must not be null, because its play-time limit is read while the edit is
     * built.
     */
    public static void saveAntiAddictionInfo(Context context, int age, int underage, int isVerified, VerifyInfo antiAddictionInfo) {
        getPreferences(context).edit()
                .putInt(SdkConstants.StorageKey.age, age)
                .putInt(SdkConstants.StorageKey.underage, underage)
                .putInt(SdkConstants.StorageKey.isVerified, isVerified)
                .putInt("limit_total_play_time", antiAddictionInfo.getLimitTotalPlayTime())
                .apply();
    }

    public static void saveLastUserId(Context context, String userId) {
        getPreferences(context).edit().putString(SdkConstants.ParamKey.userId, userId).apply();
    }
}
