/*
 * Single-method contract for ID card verification that reports through IVerifyIdCardCallback and
 * also returns a boolean.
 */
package com.dorvolin.release.api;

import android.app.Activity;

import com.dorvolin.release.callback.IVerifyIdCardCallback;

public interface IdCardVerifier {

    boolean verifyIdCard(Activity activity, IVerifyIdCardCallback callback);
}
