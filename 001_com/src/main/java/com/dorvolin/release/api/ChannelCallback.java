/*
 * Contract through which a channel SDK reports its init, login, logout, payment and exit outcomes
 * back to its caller; failures carry only a message string.
 */
package com.dorvolin.release.api;

import com.dorvolin.release.bean.PayResult;

/**
 * 渠道SDK回调
 */
public interface ChannelCallback {

    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(ChannelLoginResult loginResult);

    void onLoginFail(String msg);

    void onLogout(boolean isSwitch);

    void onPaySuccess(PayResult payResult);

    void onPayFail(String msg);

    void onChannelExit();

    void onGameExit();

}
