/*
 * Runs password recovery as two instances of one page, told apart by whether a code arrived in the
 * arguments. The first instance takes the account and asks LoginManager to send a recovery code.
 * Once checkEditPwdSms accepts the code, it opens a new instance carrying the account and code.
 * The second instance takes the new password, sends it with that account and code to editPwd, and
 * on success logs in through LoginNavigator.performLogin.
 */
package com.dorvolin.sdk.module.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.layout.InputValidator;
import com.dorvolin.sdk.layout.MessageUtil;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.module.login.LoginManager;
import com.dorvolin.sdk.module.login.LoginNavigator;
import com.dorvolin.sdk.network.api.response.BaseResponse;

/**
 * Password recovery. First step: the account, and the SMS code the server sends to the phone it
 * is bound to. Second step (the same page with the checked account and code): the new password,
 * with which the user is then logged in.
 */
public class RetrievePwdFragment extends BaseFragment {
    /**
     * Argument keys shared by the instance that opens the second step and the instance that reads
     * it.
     */
    private static final String ARG_USER_NAME = "user_name";
    private static final String ARG_CODE = "code";

    private String userName, code;
    private EditText accountInput, codeInput, pwdInput;
    private View backView, getCodeText, nextButton, confirmButton;

    @Override
    protected int getLayoutId() {
        // The layout is picked from code, which only initData sets, so initData must have run
        // before this. With no arguments, code stays null and the first-step layout is used.
        return ResourceUtil.getLayoutId(getContext(),
                code == null ? "com_dorvolin_fragment_retrieve_pwd" : "com_dorvolin_fragment_retrieve_pwd2");
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            userName = getArguments().getString(ARG_USER_NAME);
            code = getArguments().getString(ARG_CODE);
        }
    }

    @Override
    protected void initViews() {
        backView = findView("tv_back");
        accountInput = (EditText) findView("et_account");
        codeInput = (EditText) findView("et_code");
        getCodeText = findView("tv_get_code");
        nextButton = findView("btn_next");
        pwdInput = (EditText) findView("et_pwd");
        confirmButton = findView("btn_confirm");
    }

    @Override
    protected void initListeners() {
        // Each layout holds only some of these views; the ones it lacks come back null and get no
        // listener.
        for (View view : new View[]{backView, getCodeText, nextButton, confirmButton}) {
            if (view != null) view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            goBack();
        } else if (v == confirmButton) {
            final String password = pwdInput.getText().toString().trim();
            if (!InputValidator.isValidPassword(getContext(), password)) {
                MessageUtil.show(getContext(), getString("com_dorvolin_toast_pwd_error"));
                return;
            }
            // Sends the account and code this instance received, which checkEditPwdSms has already
            // accepted.
            LoginManager.getInstance().editPwd(getActivity(), userName, code, password, new LoginCallback() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    MessageUtil.show(getContext(), getString("com_dorvolin_toast_edit_pwd_success"));
                    // Logs in with the new password at once, so the user does not have to retype
                    // it.
                    LoginNavigator.performLogin(getActivity(), userName, password);
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        } else {
            // Both the code request and the next step need an account; only emptiness is checked
            // here, not its format.
            final String account = accountInput.getText().toString().trim();
            if (account.isEmpty()) {
                MessageUtil.show(getContext(), getString("com_dorvolin_toast_account_error"));
            } else if (v == getCodeText) {
                LoginManager.getInstance().sendEditPwdSms(getActivity(), account, new LoginCallback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        MessageUtil.show(getContext(), getString("com_dorvolin_toast_code_sent"));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            } else {
                // Reached for the next button; the code must be non-empty before the server is
                // asked to check it.
                final String smsCode = codeInput.getText().toString().trim();
                if (smsCode.isEmpty()) {
                    MessageUtil.show(getContext(), getString("com_dorvolin_toast_code_empty"));
                    return;
                }
                LoginManager.getInstance().checkEditPwdSms(getActivity(), account, smsCode, new LoginCallback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        RetrievePwdFragment newPasswordPage = new RetrievePwdFragment();
                        Bundle args = new Bundle();
                        // The values just checked are passed on, so the second step sends exactly
                        // what the server accepted.
                        args.putString(ARG_USER_NAME, account);
                        args.putString(ARG_CODE, smsCode);
                        newPasswordPage.setArguments(args);
                        switchFragment(newPasswordPage, SdkConstants.ViewTag.retrievePwd2Tag);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }
        }
    }
}
