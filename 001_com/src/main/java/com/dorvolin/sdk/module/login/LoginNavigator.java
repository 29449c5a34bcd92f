/*
 * Sends a username and password either to account registration or to login through LoginManager,
 * based on an action string. On success, both paths hand the LoginResponse to the hosting
 * PageContainerActivity's onLoginSuccess, marked as not a guest login. Failures are ignored here.
 * That activity cast is a precondition: the activity passed in, or the fragment's activity, must
 * be a PageContainerActivity.
 */
package com.dorvolin.sdk.module.login;

import android.app.Activity;
import android.view.View;

import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.network.api.response.LoginResponse;
import com.dorvolin.sdk.network.api.response.BaseResponse;
import com.dorvolin.sdk.layout.LoadingUtil;
import com.dorvolin.sdk.layout.MessageUtil;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;

/**
 * @describe：统一处理 登录/注册 切换跳转
 */
public class LoginNavigator {
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_REGISTER = "register";

    public static void startLoginOrRegister(BaseFragment fragment, String username, String password, String action) {
        // Only the exact string "register" selects registration; "login", null or any other value
        // falls through to login.
        if( ACTION_REGISTER.equals(action)){
            performRegister(fragment.getActivity(),fragment,fragment.getContentView(),username,password);
        }else{
            performLogin(fragment.getActivity(),username,password);
        }
    }

    /**
     * 登录
     */
    public static void performLogin(final Activity activity, final String username, final String password){
        LoginManager.getInstance().login(activity, username, password, new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LoginResponse loginResponse = (LoginResponse) baseResponse;
                // The result is dropped if the activity has gone away or is finishing, so no login
                // result is delivered in that case.
                if (activity != null && !activity.isFinishing()) {
                    ((PageContainerActivity) activity).onLoginSuccess(loginResponse, username, password, false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 执行账号注册
     */
    public static void performRegister(final Activity activity, final BaseFragment fragment, final View view, final String username, final String password) {

        // The empty string and SdkConstants.Toggle.off are passed unchanged to
        // LoginManager.register; this method never varies them.
        LoginManager.getInstance().register(activity, username, password, "", SdkConstants.Toggle.off, new LoginCallback() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LoginResponse loginResponse = (LoginResponse) baseResponse;
                if (activity != null && !activity.isFinishing()) {
                    // The loading indicator is hidden on the fragment's content view, and a toast
                    // is shown from the fragment's string resource, before control moves to
                    // onLoginSuccess.
                    LoadingUtil.hide(activity, view);
                    MessageUtil.show(activity, fragment.getString("com_dorvolin_toast_save_account"));
                    ((PageContainerActivity) activity).onLoginSuccess(loginResponse, username, password, false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
