/*
 * Sends a real-name check to a channel-specific class that is found by reflection. A new instance
 * is created on every call, so no verifier state is kept between checks.
 */
package com.dorvolin.template;

import android.app.Activity;

import com.dorvolin.release.api.IdCardVerifier;
import com.dorvolin.release.callback.IVerifyIdCardCallback;
import com.dorvolin.release.utils.AppUtil;
import com.dorvolin.template.util.Logger;

/**
 * The inner layer's real-name check: handed on to the template channel's expand class, the
 * channel class name plus "Expand".
 */
public class SSWLExpandApi {
    private static SSWLExpandApi instance;

    public static synchronized SSWLExpandApi getInstance() {
        if (instance == null) instance = new SSWLExpandApi();
        return instance;
    }

    public boolean verifyIdCard(Activity activity, IVerifyIdCardCallback callback) {
        // For example, a template channel class "a.b.FooChannel" gives "a.b.FooChannelExpand".
        String className = AppUtil.getTemplateChannelClassName(activity) + "Expand";
        IdCardVerifier channelExpand;
        try {
            // The class needs a public no-argument constructor and must implement IdCardVerifier.
            // A ClassCastException is caught here along with a missing class or constructor.
            channelExpand = (IdCardVerifier) Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            Logger.e("找不到渠道类：" + className + " " + e);
            // On failure the callback is told through onFail and false is returned. The verifier
            // is never called.
            callback.onFail("找不到渠道类：" + className);
            return false;
        }
        return channelExpand.verifyIdCard(activity, callback);
    }
}
