/*
 * Declares the inner layer's events: init, login and pay each have a success and a failure
 * carrying a message, logout carries an autoLogin flag, and exit is reported from either channel
 * or game.
 */
package com.dorvolin.template.callback;

import com.dorvolin.template.bean.LoginResult;

/**
 * The inner layer's events, heard by the release channel SswlUnifySdk.
 */
public interface ISSWLCallback {
    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(LoginResult loginResult);

    void onLoginFail(String msg);

    void onLogout(boolean autoLogin);

    void onChannelExit();

    void onGameExit();

    void onPaySuccess();

    void onPayFail(String msg);
}
