package com.dorvolin.sdk.module.login;

import android.app.Activity;
import android.text.TextUtils;

import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.constants.SdkConstants2;
import com.dorvolin.sdk.layout.LoadingUtil;
import com.dorvolin.sdk.layout.MessageUtil;
import com.dorvolin.sdk.layout.PrefsUtil;
import com.dorvolin.sdk.network.api.request.ApiRequest;
import com.dorvolin.sdk.network.api.request.SdkConfig;
import com.dorvolin.sdk.network.api.response.BaseResponse;
import com.dorvolin.sdk.network.api.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The account requests of the login pages. Each shows a spinner while it runs and shows the
 * server's error itself; a success hands a LoginResponse to the callback.
 */
public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void login(Activity activity, String userName, String password, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants2.ParamKey.userName, userName);
        params.put(SdkConstants2.ParamKey.PASSWORD, password);
        request(activity, SdkConstants2.Url.loginUrl, params, callback);
    }

    /** autoReg "1": an account the server generated (createGuestAccount), which it answers with its password. */
    public void register(Activity activity, String userName, String password, String code, String autoReg, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants2.ParamKey.userName, userName);
        params.put(SdkConstants2.ParamKey.PASSWORD, password);
        params.put(SdkConstants2.ParamKey.code, code);
        params.put(SdkConstants2.ParamKey.autoReg, autoReg);
        request(activity, SdkConstants2.Url.regUrl, params, callback);
    }

    public void tokenLogin(Activity activity, String userName, String token, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants2.ParamKey.userName, userName);
        params.put(SdkConstants2.ParamKey.TOKEN, token);
        request(activity, SdkConstants2.Url.checkTokenUrl, params, callback);
    }

    public void oneKeyLogin(Activity activity, String authCode, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants2.ParamKey.TOKEN, authCode);
        request(activity, SdkConstants2.Url.oneClickLoginUrl, params, callback);
    }

    /** A user name and password the server offers for a new guest account, not yet registered. */
    public void createGuestAccount(Activity activity, LoginCallback callback) {
        request(activity, SdkConstants2.Url.guestUsernameCreateUrl, new HashMap<String, String>(), callback);
    }

    /** Logs in without a page: with the saved token, else as a new guest account. */
    public void directLogin(final Activity activity, final LoginCallback callback) {
        String[] saved = PrefsUtil.getToken(activity).split(",");
        if (saved.length == 2 && !TextUtils.isEmpty(saved[0]) && !TextUtils.isEmpty(saved[1])) {
            tokenLogin(activity, saved[0], saved[1], callback);
            return;
        }
        createGuestAccount(activity, new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LoginResponse guest = (LoginResponse) baseResponse;
                register(activity, guest.getUserName(), guest.getPassword(), "", SdkConstants2.Toggle.on, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    private void request(final Activity activity, String url, Map<String, String> params, final LoginCallback callback) {
        LoadingUtil.show(activity, null);
        ApiRequest.post(activity, url, params, new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LoadingUtil.hide(activity, null);
                LoginResponse loginResponse = new LoginResponse(baseResponse);
                if (!TextUtils.isEmpty(loginResponse.getToken())) {
                    SdkConfig.CODE = loginResponse.getLoginCode();
                    SdkConfig.GAME_URL = loginResponse.getGameUrl();
                }
                callback.onSuccess(loginResponse);
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingUtil.hide(activity, null);
                MessageUtil.show(activity, msg);
                callback.onFailure(code, msg);
            }
        });
    }
}
