package com.dorvolin.sdk.core.callback;

import com.dorvolin.sdk.core.bean.UserInfo2;

/**
 * The SSWL SDK's events, heard by the channel.
 */
public interface SdkCallback {
    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(UserInfo2 userInfo);

    void onLoginFail(String msg);

    void onLogout();

    void onChannelExit();

    void onPaySuccess();

    void onPayFail(String msg);
}
