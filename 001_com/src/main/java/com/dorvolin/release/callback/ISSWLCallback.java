/*
 * Callback contract that reports SDK init, login, logout, exit and payment outcomes, with one
 * method per event and error text on failures.
 */
package com.dorvolin.release.callback;

import com.dorvolin.release.bean.LoginResult;

/**
 * SDK内部回调
 */
public interface ISSWLCallback {

    void onInitSuccess();

    void onInitFail(String error);

    void onLoginSuccess(LoginResult loginResult);

    void onLoginFail(String error);

    void onLogout(boolean autoLogin);

    void onChannelExit();

    void onGameExit();

    void onPaySuccess();

    void onPayFail(String error);

}
