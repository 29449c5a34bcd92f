/*
 * Every public method builds its fields with params, which drops null values. request then merges
 * those fields over the public params, signs the whole map and posts it to the action's URL, and
 * the result type passed along decides what onSuccess receives. The callback is wrapped by
 * UnionSDK.onMainThread before use. Only getAuthorizeCode has local side effects: it resolves the
 * saved-password marker against the remembered accounts, stores a newly typed password and sets
 * the current user, while the other methods act only on the server.
 */
package com.galratro.core.server.account;

import android.content.Context;
import android.text.TextUtils;

import com.galratro.core.CoreSDK;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.AuthorizeResult;
import com.galratro.core.common.bean.IdentityResult;
import com.galratro.core.common.bean.ServiceInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.utils.AccountsUtil;
import com.galratro.core.utils.HttpUtil;
import com.galratro.core.utils.UiUtil;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Client of the union account server: login (an authorize code), registration, SMS codes, phone
 * binding, password change, real-name binding and query, logout. Every request carries the
 * public params and their sign. Callbacks run on the main thread.
 */
public class AccountManager {
    /**
     * The action name is appended as the value of _action; for example, login is posted with
     * "login" at the end.
     */
    private static final String URL = "https://userapi.account.example/users?_action=";
    /** The password a login screen sends for "the one saved for this account". */
    private static final String SAVED_PASSWORD = "★★★★★★";

    private <T> void request(String action, Map<String, Object> params, Type dataType, UnionCallBack<T> callBack) {
        // The public params are built fresh for every request, so each one carries the current
        // time.
        Map<String, Object> signed = ServiceInfo.getServerPublicParams();
        // The request's own fields are added after the public ones, so a key present in both would
        // take the request's value.
        signed.putAll(params);
        // putSign runs after the merge, so the sign covers both the public fields and the
        // request's fields.
        HttpUtil.getInstance().postForResult(URL + action, ServiceInfo.putSign(signed), dataType,
                UnionSDK.getInstance().onMainThread(callBack));
    }

    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        // Arguments must come in key, value pairs, and a null value drops its key: params("tel",
        // null, "mode", 2) gives {mode=2}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Logs in with the account and password (the saved one for SAVED_PASSWORD), or else with the
     * phone and SMS code, and gives the authorize code; either way the progress dialog closes, and
     * a refusal shows the server's message. An account logged in with a password becomes the
     * current one, remembered on the device.
     */
    public void getAuthorizeCode(final Context context, final UserInfo userInfo, int mode, final UnionCallBack<AuthorizeResult> callBack) {
        // Resolved before sending, so the server gets the real password rather than the marker; a
        // null password, as in a code login, passes through unchanged.
        final String password = savedPassword(userInfo.getUserAccount(), userInfo.getPassword());
        // mode is an int and never null, so it is always sent, while account, password, tel and
        // code are sent only when set.
        request("login", params("account", userInfo.getUserAccount(), "password", password,
                "tel", userInfo.getTelNum(), "code", userInfo.getVerifyCode(), "mode", mode),
                AuthorizeResult.class, new UnionCallBack<AuthorizeResult>() {
                    @Override
                    public void onSuccess(AuthorizeResult result) {
                        // The progress dialog is hidden on both paths before the caller's callback
                        // runs.
                        UiUtil.hideProgressDialog(context);
                        // A phone login has no account name, so the phone number is recorded as
                        // the account.
                        String account = TextUtils.isEmpty(userInfo.getUserAccount()) ? userInfo.getTelNum() : userInfo.getUserAccount();
                        result.setUnionUserAccount(account);
                        // Only a login with a password is remembered; a code login has a null
                        // password and stores nothing.
                        if (!TextUtils.isEmpty(password)) {
                            UserInfo saved = new UserInfo();
                            saved.setUserAccount(account);
                            saved.setPassword(password);
                            // The database and account store are written only when the password
                            // differs from the one already saved for the account. For example,
                            // with "abc" saved, typing "abc" again or using the marker writes
                            // nothing, while "xyz" is saved and becomes the latest.
                            if (!password.equals(savedPassword(account, SAVED_PASSWORD))) {
                                UserDao.getInstance(context).update(account, password);
                                AccountsUtil.saveAccount(context, saved);
                            }
                            // The current user is set on every password login, even when nothing
                            // new was written.
                            CoreSDK.getInstance().getLogicAction().setCurrUserInfo(saved);
                        }
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String msg) {
                        UiUtil.hideProgressDialog(context);
                        UiUtil.showShortToast(context, msg);
                        callBack.onFailure(msg);
                    }
                });
    }

    /** The password, or for SAVED_PASSWORD the latest one saved for the account (if any). */
    private static String savedPassword(String account, String password) {
        // Any other text, including null, is returned as it is.
        if (!SAVED_PASSWORD.equals(password)) return password;
        // The loop runs over every saved account, so with duplicate names the last match wins, and
        // with no match the marker itself is returned.
        for (UserInfo saved : CoreSDK.getInstance().getLogicAction().getUserInfos()) {
            if (saved.getUserAccount().equals(account)) password = saved.getPassword();
        }
        return password;
    }

    public void register(UserInfo userInfo, UnionCallBack callBack) {
        // The result is untyped (Object), and nothing is stored locally.
        request("register", params("account", userInfo.getUserAccount(), "password", userInfo.getPassword()), Object.class, callBack);
    }

    public void registerByPhone(UserInfo userInfo, UnionCallBack<Object> callBack) {
        // Unlike register, this sends the phone and its SMS code instead of an account name.
        request("register_phone", params("tel", userInfo.getTelNum(), "password", userInfo.getPassword(),
                "code", userInfo.getVerifyCode()), Object.class, callBack);
    }

    /** Asks for an SMS code for the phone; event names what it is for (user_register, user_login, ...). */
    public void requestVerifyCode(String phone, String event, UnionCallBack<Object> callBack) {
        request("sms", params("tel", phone, "event", event), Object.class, callBack);
    }

    public void requestVerifyCode(UserInfo userInfo, UnionCallBack callBack) {
        // Takes the phone and event from the UserInfo and delegates to the overload above.
        requestVerifyCode(userInfo.getTelNum(), userInfo.getUnionEvent(), callBack);
    }

    /** An SMS code for the phone that the user's account is bound to. */
    public void requestVerifyCodeDisBind(UserInfo userInfo, UnionCallBack callBack) {
        // Uses the same sms action as requestVerifyCode but adds access_token, which ties the
        // request to the logged-in user.
        request("sms", params("tel", userInfo.getTelNum(), "event", userInfo.getUnionEvent(),
                "access_token", userInfo.getToken()), Object.class, callBack);
    }

    public void bindTel(UserInfo userInfo, UnionCallBack callBack) {
        // Each of the five fields is sent only when it is set; a null one is simply left out of
        // the request.
        request("bind_tel", params("account", userInfo.getUserAccount(), "tel", userInfo.getTelNum(),
                "code", userInfo.getVerifyCode(), "access_token", userInfo.getToken(), "uid", userInfo.getUid()),
                Object.class, callBack);
    }

    /** Unbinds the phone; gives the code that proves it for binding a new one. */
    public void disBindTel(UserInfo userInfo, final UnionCallBack<String> callBack) {
        request("unbind_tel", params("tel", userInfo.getTelNum(), "code", userInfo.getVerifyCode(),
                "access_token", userInfo.getToken()), JsonObject.class, new UnionCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The code is read as a string from dis_bind_code and is the value that exBindTel
                // expects as disBindCode.
                callBack.onSuccess(data.get("dis_bind_code").getAsString());
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });
    }

    public void exBindTel(String oldPhone, String disBindCode, UserInfo userInfo, UnionCallBack callBack) {
        // Sends the old phone and the unbind code from disBindTel together with the new phone and
        // its SMS code.
        request("exbind_tel", params("old_tel", oldPhone, "dis_bind_code", disBindCode, "tel", userInfo.getTelNum(),
                "code", userInfo.getVerifyCode(), "access_token", userInfo.getToken()), Object.class, callBack);
    }

    public void resetPassword(UserInfo userInfo, UnionCallBack callBack) {
        // password is the current password and new_password its replacement; the locally saved
        // password is not changed here.
        request("reset_password", params("account", userInfo.getUserAccount(), "password", userInfo.getPassword(),
                "new_password", userInfo.getNewPassword()), Object.class, callBack);
    }

    /** Turns the guest account of the token into a named account. */
    public void becomeAFullMember(String token, String userName, String password, UnionCallBack callBack) {
        // Only the server changes the account here; the remembered accounts are not updated.
        request("full_member", params("access_token", token, "account", userName, "password", password), Object.class, callBack);
    }

    public void identityBind(String token, String realName, String idCard, String uid, UnionCallBack callBack) {
        // Sent under the server's field names realname and idcard, and uid is left out when null.
        request("identity_bind", params("access_token", token, "realname", realName, "idcard", idCard, "uid", uid),
                Object.class, callBack);
    }

    public void identity(String token, UnionCallBack<IdentityResult> callBack) {
        request("identity", params("access_token", token), IdentityResult.class, callBack);
    }

    /** The SDK's service info for this app (customer-service contacts). */
    public void init(UnionCallBack<JsonObject> callBack) {
        // An empty field map still gets the public params and the sign.
        request("init", params(), JsonObject.class, callBack);
    }

    public void logout(String token, UnionCallBack callBack) {
        // Only the server session is ended here; nothing stored locally is cleared by this call.
        request("logout", params("access_token", token), Object.class, callBack);
    }
}
