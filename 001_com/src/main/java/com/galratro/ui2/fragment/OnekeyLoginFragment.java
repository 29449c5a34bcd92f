/*
 * Shows the account of the SDK's current user and, on tap, requests an authorize code with that
 * account and the stored password. The host activity's callback receives the result.
 */
package com.galratro.ui2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.CoreSDK;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui2.activity.FragmentContainerActivity;

/**
 * One-tap login with the account last used on the device and its saved password; hosted by
 * FragmentContainerActivity, which hears the result.
 */
public class OnekeyLoginFragment extends BaseFragment {
    private Context mContext;
    private View view;
    private TextView accountTv;
    private Button loginBtn;
    /**
     * Starts as "", so a tap before initVariable still gives validateInput a string.
     */
    private String userAccount = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_res2_fragment_onekey_login"), container, false);
        return view;
    }

    @Override
    protected void initView() {
        accountTv = view.findViewById(UIManager.getID(mContext, "zk_res2_tv_account"));
        loginBtn = view.findViewById(UIManager.getID(mContext, "zk_res2_btn_login"));
    }

    @Override
    protected void initVariable() {
        // Runs after initView, so accountTv exists and setUserAccount also updates the label.
        setUserAccount(CoreSDK.getInstance().getLogicAction().getCurrUserInfo().getUserAccount());
    }

    @Override
    protected void initListener() {
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == loginBtn.getId()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserAccount(userAccount);
            // The password is read at tap time from the current user info, while the account comes
            // from this field, which setUserAccount can change.
            userInfo.setPassword(CoreSDK.getInstance().getLogicAction().getCurrUserInfo().getPassword());
            // The progress dialog and request start only when validateInput accepts both values.
            if (UiUtil.validateInput(getActivity(), userInfo.getUserAccount(), userInfo.getPassword())) {
                UiUtil.showProgressDialog(getActivity());
                new AccountManager().getAuthorizeCode(getActivity(), userInfo, 1,
                        ((FragmentContainerActivity) getActivity()).getUnionCallBack());
            }
        }
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
        // The guard lets setUserAccount be called before the view is created; the label then waits
        // for initVariable.
        if (accountTv != null) {
            accountTv.setText(userAccount);
        }
    }
}
