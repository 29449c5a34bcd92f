/*
 * Answers a real-name check from the HTGame platform's real-name info, mapping its two flags onto
 * a VerifyIdCardInfo for the caller's callback.
 */
package com.dorvolin.channel.huojian;

import android.app.Activity;
import android.os.Bundle;

import com.dorvolin.release.api.IdCardVerifier;
import com.dorvolin.release.bean.VerifyIdCardInfo;
import com.dorvolin.release.callback.IVerifyIdCardCallback;
import com.talronia.msdk.HTGame;
import com.talronia.msdk.api.YXMResultListener;

/**
 * The HuoJian channel's real-name check: the platform's real-name info. It gives no age or play
 * time; both are -1 (unknown).
 */
public class HuoJianSdkExpand implements IdCardVerifier {

    @Override
    public boolean verifyIdCard(Activity activity, final IVerifyIdCardCallback callback) {
        HTGame.getInstance().getRealNameInfo(new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                boolean realName = bundle.getBoolean("isRealName");
                boolean adult = bundle.getBoolean("isAdult");
                // Example: isRealName true and isAdult false give (1, -1, 1, -1). A user who is
                // not real-named is never marked underage, whatever isAdult says. Missing bundle
                // keys read as false.
                callback.onSuccess(new VerifyIdCardInfo(realName ? 1 : 0, -1, realName && !adult ? 1 : 0, -1));
            }

            @Override
            public void onFailture(int statusCode, String msg) {
                callback.onFail(msg);
            }
        });
        return true;
    }
}
