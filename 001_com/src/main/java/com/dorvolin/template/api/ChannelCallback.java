/*
 * Lists the events a template channel reports back to SSWLSdkApi, which relays them to the game's
 * callback.
 */
package com.dorvolin.template.api;

import com.dorvolin.release.bean.PayResult;

/**
 * A template channel's events, heard by SSWLSdkApi.
 */
public interface ChannelCallback {
    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(ChannelLoginResult loginResult);

    void onLoginFail(String msg);

    /**
     * isSwitch is passed through unchanged to the game's onLogout.
     */
    void onLogout(boolean isSwitch);

    void onPaySuccess(PayResult payResult);

    void onPayFail(String msg);

    void onChannelExit();
}
