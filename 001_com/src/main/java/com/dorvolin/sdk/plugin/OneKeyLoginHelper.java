package com.dorvolin.sdk.plugin;

import android.app.Activity;

/**
 * The carrier one-key login. This build has no carrier one-key service (it comes with part 2 of
 * the SSWL channel), so it is never available and the login page goes on to its other pages.
 */
public class OneKeyLoginHelper {
    private static OneKeyLoginHelper instance;

    public interface OneKeyLoginListener {
        void onAuthCode(String authCode);

        void onFailure(String code, String msg);
    }

    public static synchronized OneKeyLoginHelper getInstance() {
        if (instance == null) instance = new OneKeyLoginHelper();
        return instance;
    }

    public boolean isAvailable() {
        return false;
    }

    /** "700001": the user is to choose another login. */
    public void startLogin(Activity activity, OneKeyLoginListener listener) {
        listener.onFailure("700001", "one-key login unavailable");
    }
}
