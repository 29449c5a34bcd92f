/*
 * Single process-wide object that turns a LoginResponse into a UserInfo and delivers it to
 * GlobalListener.loginListener, showing a short toast first. A response stashed in lastResponse
 * while real-name checks are pending can be delivered later by passing null.
 */
package com.dorvolin.sdk.module.login;

import android.content.Context;

import com.dorvolin.sdk.model.user.UserInfo;
import com.dorvolin.sdk.callback.GlobalListener;
import com.dorvolin.sdk.network.api.response.LoginResponse;
import com.dorvolin.sdk.plugin.ToastUtil;
import com.dorvolin.sdk.layout.LogUtil;

/**
 * @describe：通知登录结果
 */
public class LoginResultNotifier {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * partly built instance.
     */
    private volatile static LoginResultNotifier instance;
    public static LoginResponse lastResponse; // 实名认证期间暂存的登录结果，通知后清空

    private LoginResultNotifier() {
    }

    public static LoginResultNotifier getInstance() {
        if (instance == null) {
            synchronized (LoginResultNotifier.class) {
                if (instance == null) {
                    instance = new LoginResultNotifier();
                }
            }
        }
        return instance;
    }

    // response为空时使用暂存的登录结果
    public void notifyLoginResult(Context context, LoginResponse response, boolean skipClose) {
        if (response == null) {
            response = lastResponse;
        }
        if (response == null) {
            LogUtil.e("notifyLoginResult response == null");
            return;
        }
        // isRegister equal to 1 shows the register toast; every other value, including 0, counts
        // as a plain login.
        if (response.getIsRegister() == 1) {
            ToastUtil.show(context, "注册");
        } else {
            ToastUtil.show(context, "登录");
        }

        if (GlobalListener.loginListener != null) {
            UserInfo userInfo = new UserInfo(response.getTimestamp(), response.getToken(),
                    response.getUserName(), response.getUserId(), response.getSign(), response.getUnderage(), response.getAge(),response.getAntiAddictionInfo());
            GlobalListener.loginListener.onLoginResult(userInfo);
            // skipClose true delivers the result but leaves the listener's page-closed event
            // unsent.
            if (!skipClose) {
                GlobalListener.loginListener.onLoginPageClosed();
            }
        }
        // Cleared even when no listener is registered, so a stashed response is delivered at most
        // once.
        lastResponse = null;

    }
}
