/*
 * Fills in a random account and password, then on tap registers them with AccountManager while a
 * waiting screen shows. Either outcome sends a package-limited broadcast. On success the host
 * FragmentContainerActivity saves the account picture and requests the authorize code that
 * completes login.
 */
package com.galratro.ui2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.httpServer.ReportHttpHelper;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui2.activity.FragmentContainerActivity;
import com.sdk.invoke.InvokeUi;

import java.security.SecureRandom;

/**
 * One-key registration: the SDK makes up an account and password, registers them while
 * AutoRegisterActivity waits, keeps a picture of them in the gallery and logs the account in
 * through FragmentContainerActivity.
 */
public class OneKeyRegisterFragment extends BaseFragment {
    /**
     * Action of the broadcast sent after registration on both success and failure.
     */
    private static final String AUTO_REGISTER = "com.zk.autoRegister";
    private Context mContext;
    private View view;
    private TextView accountTv;
    private TextView passwordTv;
    private CheckBox agreementChk;
    private TextView agreementTv;
    private Button registerBtn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored in onAttach, before onCreateView, which already needs it.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_res2_fragment_onekey_register"), container, false);
        return view;
    }

    @Override
    protected void initView() {
        accountTv = view.findViewById(UIManager.getID(mContext, "zk_res2_tv_account"));
        passwordTv = view.findViewById(UIManager.getID(mContext, "zk_res2_tv_pwd"));
        agreementChk = view.findViewById(UIManager.getID(mContext, "zk_res2_chk_agreement"));
        agreementTv = view.findViewById(UIManager.getID(mContext, "zk_res2_tv_protocol"));
        registerBtn = view.findViewById(UIManager.getID(mContext, "zk_res2_btn_reg"));
        setTreaty(mContext, agreementChk, agreementTv);
    }

    @Override
    protected void initVariable() {
        SecureRandom random = new SecureRandom();
        // nextInt(90000000) gives 0 to 89999999, so the number is 10000000 to 99999999 and always
        // has eight digits, as in "zk12345678". The password has the same form without "zk".
        accountTv.setText("zk" + (10000000 + random.nextInt(90000000)));
        passwordTv.setText(String.valueOf(10000000 + random.nextInt(90000000)));
    }

    @Override
    protected void initListener() {
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != registerBtn.getId()) {
            return;
        }
        if (!agreementChk.isChecked()) {
            UiUtil.showShortToast(mContext, "请阅读并同意用户协议和隐私政策");
            return;
        }
        // The cast requires the fragment to be hosted in FragmentContainerActivity.
        final FragmentContainerActivity activity = (FragmentContainerActivity) getActivity();
        final UserInfo userInfo = new UserInfo();
        userInfo.setUserAccount(accountTv.getText().toString());
        userInfo.setPassword(passwordTv.getText().toString());
        // The waiting screen opens before the request starts.
        new InvokeUi().invokeAutoRegisterActivity(activity);
        new AccountManager().register(userInfo, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Order on success: the broadcast first, then reporting the account, the one-key
                // flag, the picture, and finally the authorize code with the host's login
                // callback.
                activity.sendBroadcast(new Intent(AUTO_REGISTER).setPackage(activity.getPackageName()));
                ReportHttpHelper.getInstance().setAccount(userInfo.getUserAccount());
                FragmentContainerActivity.isOneKeyRegister = true;
                activity.saveAccountToCamera(userInfo.getUserAccount());
                new AccountManager().getAuthorizeCode(activity, userInfo, 1, activity.getUnionCallBack());
            }

            @Override
            public void onFailure(String msg) {
                // On failure the broadcast is sent, then the server's message is shown.
                activity.sendBroadcast(new Intent(AUTO_REGISTER).setPackage(activity.getPackageName()));
                UiUtil.showShortToast(activity, msg);
            }
        });
    }
}
