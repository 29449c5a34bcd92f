package com.dorvolin.sdk.module.login.activity;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorvolin.sdk.base.view.BaseActivity;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.helper.FeatureSwitch;
import com.dorvolin.sdk.helper.OneKeyLoginHelper;
import com.dorvolin.sdk.helper.ToastUtil;
import com.dorvolin.sdk.layout.MessageUtil;
import com.dorvolin.sdk.layout.PrefsUtil;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.layout.StorageUtil;
import com.dorvolin.sdk.module.antiaddction.AntiAddictionManager;
import com.dorvolin.sdk.module.login.LoginManager;
import com.dorvolin.sdk.module.login.LoginResultNotifier;
import com.dorvolin.sdk.module.login.fragment.AccountRegisterFragment;
import com.dorvolin.sdk.module.login.fragment.DynamicLoginFragment;
import com.dorvolin.sdk.module.login.fragment.PhoneLoginFragment;
import com.dorvolin.sdk.module.login.fragment.QuickLoginFragment;
import com.dorvolin.sdk.module.login.fragment.SaveGuestAccountFragment;
import com.dorvolin.sdk.network.model.request.SdkConfig;
import com.dorvolin.sdk.network.model.response.BaseResponse;
import com.dorvolin.sdk.network.model.response.LoginResponse;

import java.util.Map;

/**
 * 登陆页对外提供的容器 Activity
 */

public class PageContainerActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity. When true, the next launch skips the saved-token login
     * and goes straight to the login entry. It is reset only in onLoginSuccess, so it stays set
     * through failed or cancelled attempts.
     */
    public static boolean forceLoginPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window must not close the page while a login is in progress.
        setFinishOnTouchOutside(false);
        // 开关打开时直接调用自动登录接口，失败则关闭页面
        if (FeatureSwitch.isAutoLogin()) {
            LoginManager.getInstance().autoLogin(this, new LoginCallback() {
                @Override
                public void onSuccess(BaseResponse result) {
                    LoginResponse loginResponse = (LoginResponse) result;
                    onLoginSuccess(loginResponse,
                            loginResponse.getUserName(),
                            loginResponse.getPassword(), false);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // When auto-login is on, a failure closes the page. It does not fall back to
                    // token login or the login entry.
                    finish();
                }
            });
            // With auto-login on, the saved token and the login entry are never tried.
            return;
        }

        // 强制展示登录入口
        if (forceLoginPage) {
            showLoginEntry();
            return;
        }

        // 查看 token
        // 为空或者 length != 2 显示登陆入口
        String token = PrefsUtil.getToken(this);
        if (!TextUtils.isEmpty(token)) {
            // The value must split into exactly two non-empty parts. "alice,abc" calls
            // tokenLogin("alice", "abc"). "alice," splits to one part, since trailing empty
            // strings are dropped, so it shows the login entry. So does a value with a second
            // comma.
            String[] split = token.split(",");
            if (split.length == 2
                    && !TextUtils.isEmpty(split[0])
                    && !TextUtils.isEmpty(split[1])) {
                LoginManager.getInstance().tokenLogin(this, split[0], split[1], new LoginCallback() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        LoginResponse loginResponse = (LoginResponse) result;
                        onLoginSuccess(loginResponse,
                                loginResponse.getUserName(),
                                loginResponse.getPassword(), false);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // A rejected token falls back to the entry instead of closing the page.
                        showLoginEntry();
                    }
                });
            } else {
                showLoginEntry();
            }
        } else {
            showLoginEntry();
        }

    }

    /**
     * Chooses the first page. Saved user or guest accounts go to quick login, before any one-key
     * attempt. Otherwise one-key login is tried if supported, and then the phone or register
     * fallback.
     */
    private void showLoginEntry() {
        Map<String, String> userMap = StorageUtil.getAccounts(this, false);
        Map<String, String> guestMap = StorageUtil.getGuestAccounts(this);
        // 有存储的账号，展示快速登录
        if (userMap.size() > 0 || guestMap.size() > 0) {
            showFragment(new QuickLoginFragment(), "quick_login_tag");
        } else if (OneKeyLoginHelper.getInstance().isSupported()) {
            // 没有存储的账号, 判断是否支持一键登录
            // 如果支持一键登录、调用一键登录接口
            OneKeyLoginHelper.getInstance().startLogin(this, new OneKeyLoginHelper.OneKeyLoginListener() {
                @Override
                public void onSuccess(String token) {
                    LoginManager.getInstance().oneKeyLogin(PageContainerActivity.this, token, new LoginCallback() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            ToastUtil.show(PageContainerActivity.this, "授权登录");
                            LoginResponse loginResponse = (LoginResponse) result;
                            onLoginSuccess(loginResponse,
                                    loginResponse.getUserName(),
                                    loginResponse.getPassword(), false);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            ToastUtil.show(PageContainerActivity.this, "授权登录");
                            showFallbackLogin();
                        }
                    });
                }

                @Override
                public void onFailure(String oneKeyErrorCode, String errorMsg) {
                    // This code closes the page without showing any fallback.
                    if ("700000".equals(oneKeyErrorCode)) {
                        finish();
                        return;
                    }
                    // Every failure except "700000" reaches the fallback page. Only "700001" skips
                    // the failure message.
                    if (!"700001".equals(oneKeyErrorCode)) {
                        MessageUtil.show(PageContainerActivity.this,
                                ResourceUtil.getString(PageContainerActivity.this, "com_dorvolin_toast_onekey_login_fail"));
                    }
                    ToastUtil.show(PageContainerActivity.this, "其他登录");
                    showFallbackLogin();
                }
            });
        } else {
            // 不支持一键登录，判断是否开启手机号登录开关
            // 开启了跳转手机号登陆的页面、否则跳转注册页面
            showFallbackLogin();
        }
    }

    // 展示回退页面
    private void showFallbackLogin() {
        // 展示不了一键登录时，查看手机号登录是否打开
        boolean is_show_phone_login = PrefsUtil.getPreferences(this).getBoolean("is_show_phone_login", false);
        // Defaults to false, so the register page shows unless the flag has been stored as true.
        if (is_show_phone_login) {
            PhoneLoginFragment phoneLoginFragment = new PhoneLoginFragment();
            // 返回键不显示
            phoneLoginFragment.setBackVisibility(View.GONE);
            showFragment(phoneLoginFragment, "phone_login_tag");
        } else {
            AccountRegisterFragment accountRegisterFragment = new AccountRegisterFragment();
            // 返回键不显示
            accountRegisterFragment.setBackVisibility(View.GONE);
            showFragment(accountRegisterFragment, "account_register_tag");
        }
    }

    /**
     * Shared end of every login path: stores session data, then moves to the guest save page, the
     * dynamic login page, the verify dialog, or the success notice. The password is empty for
     * password-free logins, which changes what is stored.
     */
    public void onLoginSuccess(LoginResponse loginResponse,
                               String loginUserName,
                               String loginPwd,
                               boolean isQuickLogin) {

        // A successful login ends the forced-entry mode for later launches.
        forceLoginPage = false;
        
        // 登陆成功
        SdkConfig.TOKEN = loginResponse.getToken();
        // 是否绑定手机号保存
        SharedPreferences sp = PrefsUtil.getPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        // Only a value of exactly 1 counts as bound. Any other value is stored as false.
        editor.putBoolean("bind_phone", loginResponse.getBindPhone() == 1);
        editor.apply();
        // 是否实名认证保存
        PrefsUtil.saveVerifyInfo(
                this,
                loginResponse.getAge(),
                loginResponse.getUnderage(),
                loginResponse.getIsVerified(),
                loginResponse.getVerifyInfo()
        );
        // token
        if (!TextUtils.isEmpty(SdkConfig.TOKEN) && !TextUtils.isEmpty(loginUserName)) {
            PrefsUtil.saveToken(this, loginUserName, SdkConfig.TOKEN);
        }
        // 存储登录成功的 token
        if (!TextUtils.isEmpty(loginUserName) && !TextUtils.isEmpty(loginResponse.getToken())) {
            // With no password, the token is kept per account for later password-free login. With
            // a password, any saved token for that account is cleared.
            if (TextUtils.isEmpty(loginPwd)) {
                // 免密登陆存储token
                StorageUtil.saveToken(this, loginUserName, loginResponse.getToken());
            } else {
                StorageUtil.clearToken(this, loginUserName);
            }
        }
        // userId
        if (!TextUtils.isEmpty(loginResponse.getUserId())) {
            PrefsUtil.saveUserId(this, loginResponse.getUserId());
        }
        // 处理游客账号
        if (isQuickLogin) {
            // A guest result without a user name or password saves nothing. It continues to the
            // login-type handling below.
            if (!TextUtils.isEmpty(loginResponse.getUserName()) && !TextUtils.isEmpty(loginResponse.getPassword())) {
                StorageUtil.saveAccount(this, loginResponse.getUserName(), loginResponse.getPassword());
                // 跳转游客账号保存页面
                SaveGuestAccountFragment saveGuestAccountFragment = new SaveGuestAccountFragment();
                Bundle data = new Bundle();
                data.putSerializable(SaveGuestAccountFragment.ARG_LOGIN_RESPONSE, loginResponse);
                saveGuestAccountFragment.setArguments(data);
                saveGuestAccountFragment.setShowBack(false);
                // The guest save page takes over the flow. The return skips the dynamic login,
                // verify and success steps here.
                showFragment(saveGuestAccountFragment, "save_guest_account_tag", false);
                return;
            }
        } else if (!TextUtils.isEmpty(loginUserName) && !TextUtils.isEmpty(loginPwd)) {
            // 如果是非游客登陆，存储账号信息
            StorageUtil.saveAccount(this, loginUserName, loginPwd);
        }
        // 进入下一个页面
        // 动态密码登录状态进入动态登录页面
        // 其他状态进入需要认证到游戏
        String loginType = loginResponse.getLoginType();
        // Only this login type goes to the dynamic login page. Any other type, including null,
        // goes to the verify checks.
        if (SdkConstants.DEFAULT_VALUE.equals(loginType)) {
            // 跳转动态登录页面
            DynamicLoginFragment dynamicLoginFragment = new DynamicLoginFragment();
            Bundle data = new Bundle();
            data.putSerializable("login_response", loginResponse);
            dynamicLoginFragment.setArguments(data);
            try {
                // Blocks the calling thread for 500 ms before switching. An interrupt is only
                // printed, and the page is still shown.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            showFragment(dynamicLoginFragment, "dynamic_login_tag");
        } else {
            if (loginResponse.getIsVerified() == 0) {
                // 判断登录时是否需要实名认证
                SharedPreferences sharedPreferences = PrefsUtil.getPreferences(this);
                boolean loginNeedVerified = sharedPreferences.getBoolean("login_need_verified", false);
                boolean forceVerified = sharedPreferences.getBoolean("login_force_verified", false);
                // 是否展示游戏体验提醒
                boolean showGameExperienceRemind = sp.getBoolean("show_game_experience_remind", false);
                if (loginNeedVerified) {
                    // On this path no success notice is sent from here. The response is kept on
                    // LoginResultNotifier before the activity finishes.
                    LoginResultNotifier.lastResponse = loginResponse;
                    AntiAddictionManager.getInstance().showVerifyDialog(
                            this,
                            forceVerified,
                            true,
                            showGameExperienceRemind,
                            loginResponse.getVerifyInfo(),
                            null
                    );
                    finish();
                } else {
                    finishLogin(loginResponse);
                }
            } else {
                finishLogin(loginResponse);
            }
        }
    }

    /**
     * The Application is fetched before finish(), so the notice gets a context that outlives this
     * activity.
     */
    private void finishLogin(LoginResponse loginResponse) {
        // 通知登陆成功
        Application application = getApplication();
        finish();
        LoginResultNotifier.getInstance().notifyLoginSuccess(application,
                loginResponse,
                false);
    }

}
