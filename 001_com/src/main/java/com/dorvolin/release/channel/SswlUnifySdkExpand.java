/*
 * Hands the ID-card check to the SSWLExpandApi singleton and relays its answer to the game's
 * callback. On success the reported fields are copied into a new VerifyIdCardInfo, and on failure
 * the message passes through unchanged. A null game callback is tolerated, and the result is then
 * dropped.
 */
package com.dorvolin.release.channel;

import android.app.Activity;

import com.dorvolin.release.api.IdCardVerifier;
import com.dorvolin.release.callback.IVerifyIdCardCallback;
import com.dorvolin.release.utils.Logger;
import com.dorvolin.template.SSWLExpandApi;
import com.dorvolin.release.bean.VerifyIdCardInfo;

/**
 * 二次验证
 */
public class SswlUnifySdkExpand implements IdCardVerifier {

    @Override
    public boolean verifyIdCard(Activity activity, final IVerifyIdCardCallback verifyIdCardCallback) {
        Logger.debug("-------- SswlUnifySdkExpand verifyIdCard ---------");

        SSWLExpandApi.getInstance().verifyIdCard(activity, new IVerifyIdCardCallback() {
            @Override
            public void onSuccess(VerifyIdCardInfo idCardInfo) {
                if (verifyIdCardCallback != null) {
                    // The channel answers with this same bean class; the game gets a copy of it.
                    verifyIdCardCallback.onSuccess(new com.dorvolin.release.bean.VerifyIdCardInfo(
                            idCardInfo.getIsVerified(),
                            idCardInfo.getAge(),
                            idCardInfo.getUnderage(),
                            idCardInfo.getPlayTime()
                    ));
                }
            }

            @Override
            public void onFail(String errMsg) {
                if (verifyIdCardCallback != null) {
                    verifyIdCardCallback.onFail(errMsg);
                }
            }
        });

        // Returns true as soon as the request is handed off, before any result; the outcome
        // arrives only through the callback.
        return true;
    }
}
