/*
 * Lists the events the SDK raises: success or failure of init, login and pay, plus logout and
 * exit. Failures carry a message text, and a login success carries the LoginUserInfo built for it.
 */
package com.dorvolin.sdk.core.callback;

import com.dorvolin.sdk.core.bean.LoginUserInfo;

/**
 * The SSWL SDK's events, heard by the channel.
 */
public interface SdkCallback {
    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(LoginUserInfo userInfo);

    void onLoginFail(String msg);

    void onLogout();

    void onChannelExit();

    void onPaySuccess();

    void onPayFail(String msg);
}
