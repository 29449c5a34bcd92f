/*
 * Registers an account from this page, taking one of two paths depending on whether the fields
 * still hold the server's offer. initViews asks LoginManager for an offered account and keeps its
 * name and password. A register tap validates the fields and sends a changed pair to
 * LoginNavigator as an ordinary registration; an unchanged pair it registers itself with the
 * autoReg flag, handing the result to the container activity. The other links switch the container
 * to the account login page or to a WebViewFragment.
 */
package com.dorvolin.sdk.module.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.constants.BaseUrls;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.layout.InputValidator;
import com.dorvolin.sdk.layout.MessageUtil;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.module.common.fragment.WebViewFragment;
import com.dorvolin.sdk.module.login.LoginManager;
import com.dorvolin.sdk.module.login.LoginNavigator;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.network.api.response.BaseResponse;
import com.dorvolin.sdk.network.api.response.LoginResponse;

/**
 * Account registration. The page opens filled with an account the server offers; registering it
 * unchanged makes a guest account, which the user is then shown to save. Any other name and
 * password register as typed. Its links open the user agreement and the privacy policy.
 */
public class AccountRegisterFragment extends BaseFragment {
    private EditText accountInput, pwdInput;
    private Button registerButton;
    private View backView, accountLoginText, agreementText, privacyText;
    /**
     * Read once in initViews, so setBackVisibility only takes effect when called before the views
     * are built.
     */
    private int backVisibility = View.VISIBLE;
    /**
     * These stay null until the offer arrives, or for good if the request fails; a null guestName
     * makes every register tap take the ordinary path.
     */
    private String guestName, guestPassword;

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(getContext(), "com_dorvolin_fragment_account_register");
    }

    @Override
    protected void initViews() {
        accountInput = (EditText) findView("et_account");
        pwdInput = (EditText) findView("et_pwd");
        registerButton = (Button) findView("btn_register");
        backView = findView("tv_back");
        accountLoginText = findView("tv_go_account_login");
        agreementText = findView("tv_agreement");
        privacyText = findView("tv_privacy");
        backView.setVisibility(backVisibility);
        LoginManager.getInstance().createGuestAccount(getActivity(), new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LoginResponse guest = (LoginResponse) baseResponse;
                guestName = guest.getUserName();
                guestPassword = guest.getPassword();
                // Fills the fields only if the user has not started typing an account while the
                // request ran, so their input is never overwritten.
                if (accountInput.getText().length() == 0) {
                    accountInput.setText(guestName);
                    pwdInput.setText(guestPassword);
                }
            }

            // The error is already shown by LoginManager; the fields stay as they are.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    protected void initListeners() {
        registerButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        accountLoginText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            goBack();
        } else if (v == accountLoginText) {
            switchFragment(new AccountLoginFragment(), SdkConstants.ViewTag.accountLoginTag);
        } else if (v == agreementText || v == privacyText) {
            Bundle arguments = new Bundle();
            // Both links open the same WebViewFragment, differing only in the address passed in
            // its arguments.
            arguments.putString(WebViewFragment.URL, v == agreementText ? BaseUrls.AGREEMENT_URL : BaseUrls.PRIVACY_URL);
            WebViewFragment page = new WebViewFragment();
            page.setArguments(arguments);
            switchFragment(page, SdkConstants.ViewTag.webviewTag);
        } else if (v == registerButton) {
            final String userName = accountInput.getText().toString().trim();
            final String pwd = pwdInput.getText().toString().trim();
            if (!InputValidator.isValidAccount(getContext(), userName)) {
                MessageUtil.show(getContext(), ResourceUtil.getString(getContext(), "com_dorvolin_toast_account_error"));
                return;
            }
            if (!InputValidator.isValidPassword(getContext(), pwd)) {
                MessageUtil.show(getContext(), ResourceUtil.getString(getContext(), "com_dorvolin_toast_pwd_error"));
                return;
            }
            // Both values must match the offer exactly after trimming. With an offer of
            // "g123"/"pw9", typing "g1234", or keeping the name with any other password, registers
            // through LoginNavigator instead.
            if (!userName.equals(guestName) || !pwd.equals(guestPassword)) {
                LoginNavigator.startLoginOrRegister(this, userName, pwd, LoginNavigator.ACTION_REGISTER);
                return;
            }
            final PageContainerActivity activity = (PageContainerActivity) getActivity();
            // No SMS code is sent for an offered account, only the autoReg flag.
            LoginManager.getInstance().register(activity, userName, pwd, "", SdkConstants.Toggle.on, new LoginCallback() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // The answer can arrive after the user has left, so a call into a finishing
                    // activity is skipped.
                    if (!activity.isFinishing()) {
                        // Among these pages, the final true is passed only here, on the
                        // offered-account path.
                        activity.onLoginSuccess((LoginResponse) baseResponse, userName, pwd, true);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }

    /**
     * Must be called before the fragment builds its views; see backVisibility.
     */
    public void setBackVisibility(int visibility) {
        this.backVisibility = visibility;
    }
}
