package com.dorvolin.template;

import android.app.Activity;

import com.dorvolin.release.callback.IVerifyIdCardCallback;

/**
 * The inner layer's real-name check. No template channel offers one yet.
 */
public class SSWLExpandApi {
    private static SSWLExpandApi instance;

    public static synchronized SSWLExpandApi getInstance() {
        if (instance == null) instance = new SSWLExpandApi();
        return instance;
    }

    public boolean verifyIdCard2(Activity activity, IVerifyIdCardCallback callback) {
        callback.onFail("实名认证不可用");
        return false;
    }
}
