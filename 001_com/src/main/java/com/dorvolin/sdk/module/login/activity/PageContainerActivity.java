/*
 * Host activity for the login flow: on start it picks one way to log in and shows the matching
 * fragment, then centralises what happens after any login succeeds. onCreate tries direct login,
 * then a saved token, and otherwise calls showLoginEntry. showLoginEntry chooses between quick
 * login over saved accounts, one-key login, or the fallback phone or register page. onLoginSuccess
 * stores the token, anti-addiction data and account records. It then routes to a guest save page,
 * a dynamic login page, real-name verification, or finishLogin, which closes the activity and
 * notifies the game through LoginResultNotifier.
 */
package com.dorvolin.sdk.module.login.activity;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorvolin.sdk.base.view.BaseActivity;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.network.api.request.SdkConfig;
import com.dorvolin.sdk.network.api.response.LoginResponse;
import com.dorvolin.sdk.network.api.response.BaseResponse;
import com.dorvolin.sdk.plugin.FeatureSwitch;
import com.dorvolin.sdk.plugin.OneKeyLoginHelper;
import com.dorvolin.sdk.plugin.ToastUtil;
import com.dorvolin.sdk.layout.MessageUtil;
import com.dorvolin.sdk.layout.PrefsUtil;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.layout.StorageUtil;
import com.dorvolin.sdk.module.antiaddction.AntiAddictionHelper;
import com.dorvolin.sdk.module.login.LoginManager;
import com.dorvolin.sdk.module.login.LoginResultNotifier;
import com.dorvolin.sdk.module.login.fragment.AccountRegisterFragment;
import com.dorvolin.sdk.module.login.fragment.DynamicLoginFragment;
import com.dorvolin.sdk.module.login.fragment.PhoneLoginFragment;
import com.dorvolin.sdk.module.login.fragment.QuickLoginFragment;
import com.dorvolin.sdk.module.login.fragment.SaveGuestAccountFragment;

import java.util.Map;

/**
 * @describe：不同页面的容器
 */
public class PageContainerActivity extends BaseActivity {
    /**
     * Shared across instances. When true, the saved-token auto-login is skipped and the entry
     * pages are shown. It is reset to false by every successful login.
     */
    public static boolean forceLoginPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFinishOnTouchOutside(false);
        // Direct login bypasses every other path, and a failure closes the container without
        // showing any page.
        if (FeatureSwitch.isDirectLoginEnabled()) {
            LoginManager.getInstance().directLogin(this, new LoginCallback() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    LoginResponse loginResponse = (LoginResponse) baseResponse;
                    onLoginSuccess(loginResponse, loginResponse.getUserName(), loginResponse.getPassword(), false);
                }

                @Override
                public void onFailure(int code, String msg) {
                    finish();
                }
            });
            return;
        }

        if (forceLoginPage) {
            showLoginEntry();
        } else {
            // 优先使用保存的Token进行自动登录
            String savedToken = PrefsUtil.getToken(this);
            if (!TextUtils.isEmpty(savedToken)) {
                // The saved value must hold exactly two non-empty parts separated by a comma. For
                // example, "alice,abc123" gives "alice" and "abc123" for tokenLogin. "alice," or
                // "a,b,c" falls back to the entry pages.
                String[] saved = savedToken.split(",");
                if (saved.length == 2 && !TextUtils.isEmpty(saved[0]) && !TextUtils.isEmpty(saved[1])) {
                    LoginManager.getInstance().tokenLogin(this, saved[0], saved[1], new LoginCallback() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            LoginResponse loginResponse = (LoginResponse) baseResponse;
                            onLoginSuccess(loginResponse, loginResponse.getUserName(), loginResponse.getPassword(), false);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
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
    }

    /**
     * 显示登录入口
     */
    private void showLoginEntry() {
        // 先检查是否有其他账号
        Map<String, String> userMap = StorageUtil.getAccounts(this, false);
        Map<String, String> phoneMap = StorageUtil.getPhoneAccounts(this);
        // Any saved account, either plain or phone, takes priority over one-key login.
        if (userMap.size() > 0 || phoneMap.size() > 0) {
            showFragment(new QuickLoginFragment(), "quick_login_tag");
        } else {
            // 再检查是否需要显示一键登录
            if (OneKeyLoginHelper.getInstance().isAvailable()) {
                OneKeyLoginHelper.getInstance().startLogin(PageContainerActivity.this, new OneKeyLoginHelper.OneKeyLoginListener() {
                    @Override
                    public void onAuthCode(String authCode) {
                        LoginManager.getInstance().oneKeyLogin(PageContainerActivity.this, authCode, new LoginCallback() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                ToastUtil.show(PageContainerActivity.this, "授权登录");
                                LoginResponse loginResponse = (LoginResponse) baseResponse;
                                onLoginSuccess(loginResponse, loginResponse.getUserName(), loginResponse.getPassword(), false);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                ToastUtil.show(PageContainerActivity.this, "授权登录");
                                showFallbackLogin();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Code "700000" closes the container with no fallback page. Code "700001"
                        // goes to the fallback page without the failure message. Any other code
                        // shows the message and then falls back.
                        if ("700000".equals(code)) {
                            finish();
                        } else {
                            if (!"700001".equals(code)) {
                                MessageUtil.show(PageContainerActivity.this, ResourceUtil.getString(PageContainerActivity.this, "com_dorvolin_toast_onekey_login_fail"));
                            }
                            ToastUtil.show(PageContainerActivity.this, "其他登录");
                            showFallbackLogin();
                        }
                    }
                });
            } else {
                showFallbackLogin();
            }
        }
    }

    /**
     * 降级登录
     */
    private void showFallbackLogin() {
        SharedPreferences sp = PrefsUtil.getPreferences(this);
        boolean isShowPhoneLogin = sp.getBoolean("is_show_phone_login", false);
        if (isShowPhoneLogin) {
            PhoneLoginFragment phoneLoginFragment = new PhoneLoginFragment();
            phoneLoginFragment.setBackVisibility(View.GONE);
            showFragment(phoneLoginFragment, "phone_login_tag");
        } else {
            AccountRegisterFragment accountRegisterFragment = new AccountRegisterFragment();
            accountRegisterFragment.setBackVisibility(View.GONE);
            showFragment(accountRegisterFragment, "account_register_tag");
        }
    }

    /**
     * 登录成功
     * 1、记录account和token
     */
    public void onLoginSuccess(LoginResponse loginResponse, String userName, String password, boolean isGuestLogin) {
        // Setting SdkConfig.TOKEN first makes the new token visible to later requests before any
        // page or notification below runs.
        forceLoginPage = false;
        SdkConfig.TOKEN = loginResponse.getToken();

        SharedPreferences sp = PrefsUtil.getPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("bind_phone", loginResponse.getIsBindPhone() == 1);
        editor.apply();

        // 保存防沉迷相关信息
        PrefsUtil.saveAntiAddictionInfo(this, loginResponse.getAge(), loginResponse.getUnderage(), loginResponse.getIsVerified(), loginResponse.getAntiAddictionInfo());

        // The token is stored under the user name only when both are present, which is what the
        // token auto-login in onCreate later reads.
        if (!TextUtils.isEmpty(SdkConfig.TOKEN) && !TextUtils.isEmpty(userName)) {
            PrefsUtil.saveToken(this, userName, SdkConfig.TOKEN);
        }
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(loginResponse.getToken())) {
            // A login without a password, such as a token or one-key login, is kept as a token
            // account. A login with a password removes that entry, since the password account is
            // saved further down.
            if (TextUtils.isEmpty(password)) {
                StorageUtil.saveTokenAccount(this, userName, loginResponse.getToken());
            } else {
                StorageUtil.removeTokenAccount(this, userName);
            }
        }
        // 记录上次登录的uid
        if (!TextUtils.isEmpty(loginResponse.getUserId())) {
            PrefsUtil.saveLastUserId(this, loginResponse.getUserId());
        }
        // 保存游客账号
        if (isGuestLogin) {
            if (!TextUtils.isEmpty(loginResponse.getUserName()) && !TextUtils.isEmpty(loginResponse.getPassword())) {
                StorageUtil.saveAccount(this, loginResponse.getUserName(), loginResponse.getPassword());
                SaveGuestAccountFragment saveGuestAccountFragment = new SaveGuestAccountFragment();
                Bundle args = new Bundle();
                args.putSerializable(SaveGuestAccountFragment.KEY_LOGIN_RESPONSE, loginResponse);
                saveGuestAccountFragment.setArguments(args);
                saveGuestAccountFragment.setShowClose(false);
                showFragment(saveGuestAccountFragment, "save_guest_account_tag", false);
                return;
            }
        } else {
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                StorageUtil.saveAccount(this, userName, password);
            }
        }
        // 处理登录方式
        String loginMethod = loginResponse.getLoginMethod();
        // A login method equal to SdkConstants.flag sends the user to the dynamic login page
        // instead of finishing. That page receives the response under "login_response".
        if (SdkConstants.flag.equals(loginMethod)) {
            // 进入动态登录页
            DynamicLoginFragment dynamicLoginFragment = new DynamicLoginFragment();
            Bundle args = new Bundle();
            args.putSerializable("login_response", loginResponse);
            dynamicLoginFragment.setArguments(args);
            // 睡眠0.5s
            try {
                // Waits 500 ms on the calling thread before showing the page.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            showFragment(dynamicLoginFragment, "dynamic_login_tag");
        } else {
            if (loginResponse.getIsVerified() == 0) {
                // 未实名，弹出实名认证
                SharedPreferences loginPrefs = PrefsUtil.getPreferences(this);
                boolean needVerified = loginPrefs.getBoolean("login_need_verified", false);
                boolean forceVerified = loginPrefs.getBoolean("login_force_verified", false);
                boolean showGameExperienceRemind = sp.getBoolean("show_game_experience_remind", false);
                if (needVerified) {
                    // The response is stashed so that a later notifyLoginResult call with a null
                    // response can still deliver it. This container finishes while verification
                    // runs.
                    LoginResultNotifier.lastResponse = loginResponse;
                    AntiAddictionHelper.getInstance().showRealNameVerify(this, forceVerified, true, showGameExperienceRemind, loginResponse.getAntiAddictionInfo(), null);
                    finish();
                } else {
                    // The account is unverified but verification is not required, so the login
                    // finishes as if it were verified.
                    finishLogin(loginResponse);
                }
                return;

            }
            // 已实名
            finishLogin(loginResponse);
        }
    }

    /**
     * 结束当前容器，并通知用户登录结果
     */
    private void finishLogin(LoginResponse loginResponse) {
        // The Application is fetched before finish so the notifier's toasts use a context that
        // does not depend on this finishing activity.
        Application application = getApplication();
        finish();
        LoginResultNotifier.getInstance().notifyLoginResult(application, loginResponse, false);
    }
}
