/*
 * Sends the login pages' account requests to the server. Each public method only builds a
 * parameter map for one endpoint and passes it to request. request wraps the caller's callback: it
 * shows a loading spinner and hides it on either outcome, turns the answer into a LoginResponse,
 * and records the login code and game URL in SdkConfig when a token came back. On failure it shows
 * the server's message before passing the failure on, so callers may leave their own onFailure
 * empty and cast a success to LoginResponse.
 */
package com.dorvolin.sdk.module.login;

import android.app.Activity;
import android.text.TextUtils;

import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.constants.SdkConstants;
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
    /**
     * Holds no request state of its own; every call works only on its arguments and the SdkConfig
     * statics.
     */
    private static LoginManager instance;

    /**
     * Made lazily on first use; synchronized so two threads asking at once share one object.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void login(Activity activity, String userName, String password, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.userName, userName);
        params.put(SdkConstants.ParamKey.PASSWORD, password);
        request(activity, SdkConstants.Url.loginUrl, params, callback);
    }

    /** autoReg "1": an account the server generated (createGuestAccount), which it answers with its password. */
    public void register(Activity activity, String userName, String password, String code, String autoReg, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.userName, userName);
        params.put(SdkConstants.ParamKey.PASSWORD, password);
        params.put(SdkConstants.ParamKey.code, code);
        params.put(SdkConstants.ParamKey.autoReg, autoReg);
        request(activity, SdkConstants.Url.regUrl, params, callback);
    }

    public void tokenLogin(Activity activity, String userName, String token, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.userName, userName);
        params.put(SdkConstants.ParamKey.TOKEN, token);
        request(activity, SdkConstants.Url.checkTokenUrl, params, callback);
    }

    public void oneKeyLogin(Activity activity, String authCode, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.TOKEN, authCode);
        request(activity, SdkConstants.Url.oneClickLoginUrl, params, callback);
    }

    /** Has the server send an SMS code to the phone, for the action given (e.g. phone_login). */
    public void sendSms(Activity activity, String phone, String action, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.PHONE, phone);
        // The action string goes under the TYPE key, telling the server which flow the code is
        // for.
        params.put(SdkConstants.ParamKey.TYPE, action);
        request(activity, SdkConstants.Url.smsUrl, params, callback);
    }

    /** Logs in with the SMS code sent to the phone; a phone new to the server gets a new account. */
    public void phoneLogin(Activity activity, String phone, String code, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.PHONE, phone);
        params.put(SdkConstants.ParamKey.code, code);
        request(activity, SdkConstants.Url.phoneLoginUrl, params, callback);
    }

    /** The second step of a login answered with login method "1". */
    public void verifyDynamicPassword(Activity activity, String userName, String dynamicPassword, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.userName, userName);
        params.put(SdkConstants.ParamKey.code, dynamicPassword);
        request(activity, SdkConstants.Url.verifyDynamicPasswordUrl, params, callback);
    }

    /** Has the server send a password-recovery code to the phone the account is bound to. */
    public void sendEditPwdSms(Activity activity, String userName, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.userName, userName);
        request(activity, SdkConstants.Url.editPwdSmsUrl, params, callback);
    }

    public void checkEditPwdSms(Activity activity, String userName, String code, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.userName, userName);
        params.put(SdkConstants.ParamKey.code, code);
        request(activity, SdkConstants.Url.checkEditPwdSmsUrl, params, callback);
    }

    public void editPwd(Activity activity, String userName, String code, String password, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.userName, userName);
        params.put(SdkConstants.ParamKey.code, code);
        params.put(SdkConstants.ParamKey.PASSWORD, password);
        request(activity, SdkConstants.Url.editPwdUrl, params, callback);
    }

    /** The real-name check of the logged-in user; the answer carries the age it gives. */
    public void verifyIdCard(Activity activity, String realName, String idCard, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Sends the token held in SdkConfig rather than one passed in, so it acts for whatever
        // account that field names when called.
        params.put(SdkConstants.ParamKey.TOKEN, SdkConfig.TOKEN);
        params.put("real_name", realName);
        params.put("id_card", idCard);
        request(activity, SdkConstants.Url.verifyIdcardUrl, params, callback);
    }

    /** A user name and password the server offers for a new guest account, not yet registered. */
    public void createGuestAccount(Activity activity, LoginCallback callback) {
        // Takes no parameters; the answer's user name and password are what register later sends
        // back with the autoReg flag on.
        request(activity, SdkConstants.Url.guestUsernameCreateUrl, new HashMap<String, String>(), callback);
    }

    /** Logs in without a page: with the saved token, else as a new guest account. */
    public void directLogin(final Activity activity, final LoginCallback callback) {
        // The saved value is expected as "userName,token". For example "alice,abc123" splits into
        // two non-empty parts and goes to tokenLogin. An empty value splits into one part and a
        // name holding a comma into three, so both fall through to a guest account.
        String[] saved = PrefsUtil.getToken(activity).split(",");
        if (saved.length == 2 && !TextUtils.isEmpty(saved[0]) && !TextUtils.isEmpty(saved[1])) {
            tokenLogin(activity, saved[0], saved[1], callback);
            return;
        }
        // Two requests run in a row, each with its own spinner. The offered account is registered
        // at once with an empty code and the same Toggle.on flag the register page uses, and the
        // register answer goes straight to the caller's callback.
        createGuestAccount(activity, new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LoginResponse guest = (LoginResponse) baseResponse;
                register(activity, guest.getUserName(), guest.getPassword(), "", SdkConstants.Toggle.on, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The error has already been shown by request; this only passes the failure on.
                callback.onFailure(code, msg);
            }
        });
    }

    private void request(final Activity activity, String url, Map<String, String> params, final LoginCallback callback) {
        // The spinner is shown here and hidden in both outcomes below, so every request pairs one
        // show with one hide.
        LoadingUtil.show(activity, null);
        ApiRequest.post(activity, url, params, new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LoadingUtil.hide(activity, null);
                // Every success is wrapped, so callers always receive a LoginResponse whatever the
                // endpoint.
                LoginResponse loginResponse = new LoginResponse(baseResponse);
                // Only answers that carry a token overwrite the shared login code and game URL;
                // answers without one leave the previous values in place.
                if (!TextUtils.isEmpty(loginResponse.getToken())) {
                    SdkConfig.CODE = loginResponse.getLoginCode();
                    SdkConfig.GAME_URL = loginResponse.getGameUrl();
                }
                callback.onSuccess(loginResponse);
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingUtil.hide(activity, null);
                // The server's message is shown here for every failing request, which is why the
                // pages' own failure handlers do nothing.
                MessageUtil.show(activity, msg);
                callback.onFailure(code, msg);
            }
        });
    }
}
