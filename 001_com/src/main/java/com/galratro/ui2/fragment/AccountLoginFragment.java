/*
 * Shows an account and password login form and passes the result of the authorize request to the
 * callback held by the hosting FragmentContainerActivity. onAttach stores the context,
 * onCreateView inflates the layout, initVariable looks up the views by resource name, and
 * initListener attaches the handlers; each step depends on the one before it. A login click first
 * checks for a fixed debug credential pair that opens an info dialog instead of logging in.
 * Otherwise the inputs are validated and sent to AccountManager.getAuthorizeCode. setAccount lets
 * callers prefill the account and move focus to the password field.
 */
package com.galratro.ui2.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.invoke.InvokeUi;
import com.galratro.core.CoreSDK;
import com.galratro.core.common.bean.AuthorizeResult;
import com.galratro.core.common.bean.DeviceInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui2.activity.FragmentContainerActivity;

public class AccountLoginFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private View view;
    private EditText accountEtx;
    private EditText passwordEtx;
    private Button loginBtn;
    private CheckBox passwordChk;
    private LinearLayout llForgetPassword;
    private LinearLayout llAccountRegister;
    private Context mContext;
    private ImageView ivService;
    private AccountManager mAccountManager;

    /**
     * Taken from the host activity in initVariable; every login success and failure is forwarded
     * to it.
     */
    private UnionCallBack<AuthorizeResult> mUnionCallBack;
    /**
     * Holds the last values read from the input fields; showApkInfo, login and setAccount all
     * overwrite it.
     */
    private String account;
    private String password;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onCreateView and initVariable resolve the layout and ids through it, so
        // both need onAttach to have run first.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by name at runtime through UIManager, and attachToRoot is false
        // because the fragment manager adds the returned view itself.
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_res2_fragment_account_login"), container, false);
        return view;

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initVariable() {
        accountEtx = view.findViewById(UIManager.getID(mContext, "zk_res2_etx_account"));
        passwordEtx = view.findViewById(UIManager.getID(mContext, "zk_res2_etx_pwd"));
        loginBtn = view.findViewById(UIManager.getID(mContext, "zk_res2_btn_login"));
        passwordChk = view.findViewById(UIManager.getID(mContext, "zk_res2_chk_password"));
        llForgetPassword = view.findViewById(UIManager.getID(mContext, "zk_res2_ll_forget_pwd"));
        llAccountRegister = view.findViewById(UIManager.getID(mContext, "zk_res2_ll_account_register"));
        ivService = view.findViewById(UIManager.getID(mContext, "zk_res2_iv_service"));

        mAccountManager = new AccountManager();

        // The cast assumes the host is a FragmentContainerActivity; any other host activity throws
        // ClassCastException here.
        mUnionCallBack = ((FragmentContainerActivity) getActivity()).getUnionCallBack();
    }

    @Override
    protected void initListener() {
        loginBtn.setOnClickListener(this);
        llForgetPassword.setOnClickListener(this);
        llAccountRegister.setOnClickListener(this);
        passwordChk.setOnCheckedChangeListener(this);
        ivService.setOnClickListener(this);
        //点击输入框切换成可编辑
        accountEtx.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Turns touch focus back on after setAccount disabled it, so a prefilled account
                // can still be edited; returning false lets the EditText handle the touch as
                // usual.
                accountEtx.setFocusableInTouchMode(true);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The click is dispatched by comparing against the views' own ids, so this only works
        // after initVariable has assigned them.
        if (id == loginBtn.getId()) {
            // showApkInfo returns true when it has used the click to show the debug dialog, and
            // login is skipped in that case.
            if (!showApkInfo()) {//隐藏功能
                login();
            }
        } else if (id == llForgetPassword.getId()) {
            InvokeUi.invokeFragmentCommonContainer(getActivity(), 16);
        } else if (id == llAccountRegister.getId()) {
            InvokeUi.invokeFragmentCommonContainer(getActivity(), 10, 10);
        } else if (id == ivService.getId()) {
            InvokeUi.invokeFragmentCommonContainer(getActivity(), 13);
        }
    }


    /**
     * 弹出APK版本信息
     */
    private boolean showApkInfo() {
        account = accountEtx.getText().toString();
        password = passwordEtx.getText().toString();
        // Both fields must match the fixed strings exactly; any other input, including empty
        // fields, returns false and lets the normal login run.
        if (account.equals("######") && password.equals("######")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("AppId = " + SdkInfo.getInstance().getAppId()
                    + "\nSdkVersion = " + SdkInfo.getInstance().getSdkVersion()
                    + "\napplication_version = " + DeviceInfo.getInstance().getVersionCode()
                    + "\nSystemVersion = " + DeviceInfo.getInstance().getSystemVersion()
                    + "\nIMEI = " + DeviceInfo.getInstance().getIMEI());
            builder.setTitle("Debug info");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return true;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked box makes the password visible and an unchecked box hides it, through UiUtil.
        if (buttonView.getId() == passwordChk.getId()) {
            UiUtil.setPasswordVisibility(isChecked, passwordEtx);
        }
    }

    private void login() {
        account = accountEtx.getText().toString();
        password = passwordEtx.getText().toString();
        // Nothing is sent when validateInput rejects the pair.
        if (UiUtil.validateInput(getActivity(), account, password)) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserAccount(account);
            userInfo.setPassword(password);
            UiUtil.showProgressDialog(getActivity());
            // AccountRegisterFragment makes the same call, with the same argument 1, for its
            // automatic login after registration.
            mAccountManager.getAuthorizeCode(getActivity(), userInfo, 1, new UnionCallBack<AuthorizeResult>() {
                @Override
                public void onSuccess(AuthorizeResult authorizeResult) {
                    mUnionCallBack.onSuccess(authorizeResult);
                    // The user is stored as current only on success, and only after the outer
                    // callback has been notified.
                    CoreSDK.getInstance().getLogicAction().setCurrUserInfo(userInfo);
                }

                @Override
                public void onFailure(String msg) {
                    mUnionCallBack.onFailure(msg);
                }
            });
        }
    }

    /**
     * Safe to call before the views exist: the account is then only stored, and the field is
     * filled once accountEtx has been found. Touch focus is turned off on the account field so
     * focus moves to the password, and the touch listener turns it back on.
     */
    public void setAccount(String account) {
        this.account = account;
        if (accountEtx != null) {
            accountEtx.setText(account);
            accountEtx.setFocusableInTouchMode(false);
            passwordEtx.setFocusable(true);
            passwordEtx.setFocusableInTouchMode(true);
            passwordEtx.requestFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result; no request code is acted on.
        LogUtil.d(requestCode + "-----" + resultCode + "-----" + data);

    }


}
