/*
 * Fetches the OAID from the device-id plug-in, stores it, then tells the caller; failures pass on
 * their message.
 */
package com.dorvolin.release.utils;

import android.content.Context;

import com.soltanor.sdk.oaid.OaidUtil;

/**
 * The device's OAID through the device-id plug-in; a found OAID is saved for the requests.
 */
public class OaidHelper {
    public interface OaidCallback {
        void onSuccess(String oaid);

        void onFail(String msg);
    }

    public static void getOaid(final Context context, final OaidCallback callback) {
        OaidUtil.getInstance().getOAid(context, new com.galratro.core.interfaces.OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                // Saved first, so RoleDataUploader.getOaid already returns it when the caller's
                // onSuccess runs. A failure leaves any earlier saved OAID in place.
                RoleDataUploader.saveOaid(context, oaid);
                callback.onSuccess(oaid);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFail(msg);
            }
        });
    }
}
