/*
 * Answers a real-name check by opening the SSWL anti-addiction real-name page. Its login reply
 * becomes a VerifyIdCardInfo for the caller's callback, and a failure passes on only its message.
 */
package com.dorvolin.channel;

import android.app.Activity;

import com.dorvolin.release.api.IdCardVerifier;
import com.dorvolin.release.bean.VerifyIdCardInfo;
import com.dorvolin.release.callback.IVerifyIdCardCallback;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.module.antiaddction.AntiAddictionHelper;
import com.dorvolin.sdk.network.api.response.BaseResponse;
import com.dorvolin.sdk.network.api.response.LoginResponse;

/**
 * The SSWL channel's real-name check: the SSWL real-name page, answered by the SSWL host.
 */
public class SSWLSdkExpand implements IdCardVerifier {

    @Override
    public boolean verifyIdCard(Activity activity, final IVerifyIdCardCallback callback) {
        AntiAddictionHelper.getInstance().showRealNameVerify(activity, false, false, false, null, new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The cast assumes the page answers with a LoginResponse. getAntiAddictionInfo()
                // must not be null, since the play-time limit is read from it.
                LoginResponse verified = (LoginResponse) baseResponse;
                callback.onSuccess(new VerifyIdCardInfo(verified.getIsVerified(), verified.getAge(),
                        verified.getUnderage(), verified.getAntiAddictionInfo().getLimitTotalPlayTime()));
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFail(msg);
            }
        });
        // Returns true at once because the check has only been started; its result arrives later
        // through the callback.
        return true;
    }
}
