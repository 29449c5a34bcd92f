/*
 * Displays a freshly registered guest account read from the arguments, then resumes the login
 * through the container activity whichever button is tapped.
 */
package com.dorvolin.sdk.module.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.network.api.response.LoginResponse;

/**
 * Shows a new guest account's name and password for the user to keep; entering the game (or
 * closing) goes on with the login as for any account.
 */
public class SaveGuestAccountFragment extends BaseFragment {
    /**
     * The opener must put the LoginResponse under this key; initData reads it unconditionally.
     */
    public static final String KEY_LOGIN_RESPONSE = "login_response";

    private LoginResponse loginResponse;
    /**
     * Read in initViews, so setShowClose must come before the views are built.
     */
    private boolean showClose = true;
    private TextView accountText, pwdText, closeView;
    private Button enterGameButton;

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(getContext(), "com_dorvolin_fragment_save_guest_account");
    }

    @Override
    protected void initData() {
        // The response carries the password as well as the name, and both are shown below.
        loginResponse = (LoginResponse) getArguments().getSerializable(KEY_LOGIN_RESPONSE);
    }

    @Override
    protected void initViews() {
        accountText = (TextView) findView("tv_account");
        pwdText = (TextView) findView("tv_pwd");
        enterGameButton = (Button) findView("btn_enter_game");
        closeView = (TextView) findView("tv_close");
        accountText.setText(loginResponse.getUserName());
        pwdText.setText(loginResponse.getPassword());
        closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListeners() {
        enterGameButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    /**
     * The enter-game and close views share this handler and do the same thing: both pass the
     * response and its password to onLoginSuccess with the final flag false.
     */
    @Override
    public void onClick(View v) {
        ((PageContainerActivity) getActivity()).onLoginSuccess(loginResponse,
                loginResponse.getUserName(), loginResponse.getPassword(), false);
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
