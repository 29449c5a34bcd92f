/*
 * Handles phone login with two taps that share one validation. Getting a code and logging in both
 * check the phone number first. The code tap then asks LoginManager to send an SMS for the
 * phone-login action, and the login tap sends phone and code to phoneLogin. A success goes to the
 * container activity; failures are left to the messages LoginManager shows.
 */
package com.dorvolin.sdk.module.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.layout.InputValidator;
import com.dorvolin.sdk.layout.MessageUtil;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.module.login.LoginManager;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.network.api.response.BaseResponse;
import com.dorvolin.sdk.network.api.response.LoginResponse;

/**
 * Phone number and SMS code login: the server sends the code, and logging in with it makes an
 * account for a phone it does not know yet.
 */
public class PhoneLoginFragment extends BaseFragment {
    private EditText phoneInput, codeInput;
    private Button loginButton;
    private View backView, getCodeText, accountLoginText;
    /**
     * Read in initViews, so setBackVisibility must come before the views are built.
     */
    private int backVisibility = View.VISIBLE;

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(getContext(), "com_dorvolin_fragment_phone_login");
    }

    @Override
    protected void initViews() {
        phoneInput = (EditText) findView("et_phone");
        codeInput = (EditText) findView("et_code");
        loginButton = (Button) findView("btn_login");
        backView = findView("tv_back");
        getCodeText = findView("tv_get_code");
        accountLoginText = findView("tv_go_account_login");
        backView.setVisibility(backVisibility);
    }

    @Override
    protected void initListeners() {
        loginButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        accountLoginText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            goBack();
        } else if (v == accountLoginText) {
            switchFragment(new AccountLoginFragment(), SdkConstants.ViewTag.accountLoginTag);
        } else if (v == getCodeText || v == loginButton) {
            String phone = phoneInput.getText().toString().trim();
            // Checked for both taps, so an invalid number neither requests a code nor attempts a
            // login.
            if (!InputValidator.isValidPhone(getContext(), phone)) {
                MessageUtil.show(getContext(), getString("com_dorvolin_toast_phone_error"));
                return;
            }
            // The code field is not needed to request a code, so this returns before reading it.
            if (v == getCodeText) {
                sendCode(phone);
                return;
            }
            String code = codeInput.getText().toString().trim();
            // Only emptiness is checked here; a wrong code is left for the server to reject.
            if (code.isEmpty()) {
                MessageUtil.show(getContext(), getString("com_dorvolin_toast_code_empty"));
                return;
            }
            final PageContainerActivity activity = (PageContainerActivity) getActivity();
            LoginManager.getInstance().phoneLogin(activity, phone, code, new LoginCallback() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    LoginResponse loginResponse = (LoginResponse) baseResponse;
                    // Skipped when the activity is already finishing, since the answer can arrive
                    // after the user has left.
                    if (!activity.isFinishing()) {
                        // The answer's user name is passed because the user entered only a phone
                        // number, and the password is empty because none was typed.
                        activity.onLoginSuccess(loginResponse, loginResponse.getUserName(), "", false);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }

    private void sendCode(String phone) {
        // The phoneLoginAction constant tells the server the code is for this login flow; every
        // tap sends another request.
        LoginManager.getInstance().sendSms(getActivity(), phone, SdkConstants.ParamKey.phoneLoginAction, new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                MessageUtil.show(getContext(), getString("com_dorvolin_toast_code_sent"));
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public void setBackVisibility(int visibility) {
        this.backVisibility = visibility;
    }
}
