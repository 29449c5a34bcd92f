/*
 * Completes a two-step login. The first step's LoginResponse arrives in the arguments. Its user
 * name is shown, then sent with the code the user types to LoginManager.verifyDynamicPassword, and
 * a success is handed to the container activity.
 */
package com.dorvolin.sdk.module.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.layout.MessageUtil;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.module.login.LoginManager;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.network.api.response.BaseResponse;
import com.dorvolin.sdk.network.api.response.LoginResponse;

/**
 * The second step of a login the server answered with login method "1": the account's dynamic
 * password, which the server has sent, completes it.
 */
public class DynamicLoginFragment extends BaseFragment {
    private LoginResponse loginResponse;
    private TextView accountText;
    private EditText codeInput;
    private Button loginButton;
    private View backView;

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(getContext(), "com_dorvolin_fragment_dynamic_login");
    }

    @Override
    protected void initData() {
        // This argument is required: the page reads the user name from it in initViews and again
        // on every submit.
        loginResponse = (LoginResponse) getArguments().getSerializable("login_response");
    }

    @Override
    protected void initViews() {
        accountText = (TextView) findView("tv_account");
        codeInput = (EditText) findView("et_code");
        loginButton = (Button) findView("btn_login");
        backView = findView("tv_back");
        accountText.setText(loginResponse.getUserName());
    }

    @Override
    protected void initListeners() {
        loginButton.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view and the login button have listeners, so any click past this check is
        // a login tap.
        if (v == backView) {
            goBack();
            return;
        }
        String dynamicPassword = codeInput.getText().toString().trim();
        // An empty code is caught here without a request; any other content goes to the server to
        // judge.
        if (dynamicPassword.isEmpty()) {
            MessageUtil.show(getContext(), getString("com_dorvolin_toast_dynamic_pwd_empty"));
            return;
        }
        final PageContainerActivity activity = (PageContainerActivity) getActivity();
        LoginManager.getInstance().verifyDynamicPassword(activity, loginResponse.getUserName(), dynamicPassword, new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LoginResponse verified = (LoginResponse) baseResponse;
                if (!activity.isFinishing()) {
                    // The verified answer's own user name is used, and an empty password is passed
                    // because the user typed only a code.
                    activity.onLoginSuccess(verified, verified.getUserName(), "", false);
                }
            }

            // Failures are shown by LoginManager; the user can retry with a new code.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
