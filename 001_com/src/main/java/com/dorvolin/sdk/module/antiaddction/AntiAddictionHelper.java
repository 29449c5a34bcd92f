/*
 * A single instance remembers the caller's callback while RealNameVerifyActivity runs. The
 * activity reports back through onVerifyEnd on every way it closes. onVerifyEnd stores a
 * successful result, finishes the login when the check came from login, and then tells the
 * remembered callback once.
 */
package com.dorvolin.sdk.module.antiaddction;

import android.app.Activity;
import android.content.Intent;

import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.layout.PrefsUtil;
import com.dorvolin.sdk.module.login.LoginResultNotifier;
import com.dorvolin.sdk.network.api.response.LoginResponse;

/**
 * The real-name (ID card) check: its dialog (RealNameVerifyActivity) outlives the login page. When
 * it ends, verified or (where not forced) skipped, the login held for it completes.
 */
public class AntiAddictionHelper {
    static final String KEY_FORCE = "force";
    static final String KEY_FROM_LOGIN = "from_login";
    static final String KEY_SHOW_GAME_EXPERIENCE_REMIND = "show_game_experience_remind";

    private static AntiAddictionHelper instance;
    /**
     * Only one callback is held. A second showRealNameVerify before the first dialog ends replaces
     * it, so the first caller is never told.
     */
    private LoginCallback callback;

    /**
     * synchronized stops two threads from each creating an instance on first use.
     */
    public static synchronized AntiAddictionHelper getInstance() {
        if (instance == null) instance = new AntiAddictionHelper();
        return instance;
    }

    /** force: the dialog cannot be closed unverified. The callback (the login passes none) hears how it ended. */
    public void showRealNameVerify(Activity activity, boolean force, boolean fromLogin, boolean showGameExperienceRemind,
                                   VerifyInfo antiAddictionInfo, LoginCallback callback) {
        this.callback = callback;
        activity.startActivity(new Intent(activity, RealNameVerifyActivity.class)
                .putExtra(KEY_FORCE, force)
                .putExtra(KEY_FROM_LOGIN, fromLogin)
                .putExtra(KEY_SHOW_GAME_EXPERIENCE_REMIND, showGameExperienceRemind));
    }

    /** The dialog ended: verified with the server's answer, or skipped (null). */
    void onVerifyEnd(Activity activity, LoginResponse verified, boolean fromLogin) {
        // A successful result is saved and written onto the pending login response before the
        // login is finished below, so the login completes with the verified values.
        if (verified != null) {
            PrefsUtil.saveAntiAddictionInfo(activity, verified.getAge(), verified.getUnderage(),
                    verified.getIsVerified(), verified.getAntiAddictionInfo());
            if (LoginResultNotifier.lastResponse != null) LoginResultNotifier.lastResponse.setVerified(verified);
        }
        if (fromLogin) {
            // A null response is passed here, so the login is completed from LoginResultNotifier's
            // own state; this happens whether the user verified or skipped.
            LoginResultNotifier.getInstance().notifyLoginResult(activity.getApplication(), null, false);
        }
        // The callback is cleared before it is called, so a callback that starts another check
        // keeps its new callback, and a repeated end cannot report twice.
        LoginCallback ended = callback;
        callback = null;
        if (ended == null) return;
        if (verified != null) ended.onSuccess(verified);
        else ended.onFailure(-1, "实名认证取消");
    }
}
