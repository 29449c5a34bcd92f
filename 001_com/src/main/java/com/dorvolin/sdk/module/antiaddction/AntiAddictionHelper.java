package com.dorvolin.sdk.module.antiaddction;

import android.app.Activity;

import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.layout.LogUtil;

/**
 * The real-name (ID card) check at login. Its page comes with part 2 of the SSWL channel; until
 * then a login that needs it does not go on.
 */
public class AntiAddictionHelper {
    private static AntiAddictionHelper instance;

    public static synchronized AntiAddictionHelper getInstance() {
        if (instance == null) instance = new AntiAddictionHelper();
        return instance;
    }

    public void showRealNameVerify(Activity activity, boolean force, boolean fromLogin, boolean showGameExperienceRemind,
                                   String antiAddictionInfo, LoginCallback callback) {
        LogUtil.e("real-name check not in this build; the login waits for it");
    }
}
