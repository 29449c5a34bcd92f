/*
 * Wraps PhoneNumberAuthHelper for carrier one-key login. It is a process-wide singleton. init must
 * run first, because isAvailable returns false until a context is stored. startLogin asks the
 * helper for a login token, and the result reaches the caller through OneKeyLoginListener.
 */
package com.dorvolin.sdk.plugin;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * The carrier one-key login: available where the carrier's service can authenticate this
 * device's number. Its auth page hands back an auth code for the server, or a failure code
 * ("700000": the user went back, "700001": the user chose another login).
 */
public class OneKeyLoginHelper {
    private static final String CODE_TOKEN = "600000";
    private static OneKeyLoginHelper instance;
    /**
     * The application context is stored, so the singleton never holds an Activity.
     */
    private Context context;

    public interface OneKeyLoginListener {
        void onAuthCode(String authCode);

        void onFailure(String code, String msg);
    }

    public static synchronized OneKeyLoginHelper getInstance() {
        if (instance == null) instance = new OneKeyLoginHelper();
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isAvailable() {
        // Passes a null listener, because this call only checks whether the environment is
        // available.
        return context != null && PhoneNumberAuthHelper.getInstance(context, null).checkEnvAvailable();
    }

    public void startLogin(Activity activity, final OneKeyLoginListener listener) {
        PhoneNumberAuthHelper.getInstance(activity, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                TokenRet tokenRet = TokenRet.fromJson(ret);
                // Only a code equal to CODE_TOKEN hands the token on. Any other code that reaches
                // this method is dropped, and the listener is not told.
                if (CODE_TOKEN.equals(tokenRet.getCode())) listener.onAuthCode(tokenRet.getToken());
            }

            @Override
            public void onTokenFailed(String ret) {
                TokenRet tokenRet = TokenRet.fromJson(ret);
                listener.onFailure(tokenRet.getCode(), tokenRet.getMsg());
            }
        }).getLoginToken(activity, 5000);
    }
}
