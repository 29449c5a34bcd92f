/*
 * Registers a new account from an account and password form, then logs that account in
 * automatically. A click first requires the agreement checkbox, then validates the input and calls
 * AccountManager.register. On success it reports the registration to several analytics helpers and
 * calls getAuthorizeCode with the same UserInfo. The login result goes to
 * loginResponseUnionCallBack, which forwards it to CoreSDK's static inner callback and, on
 * success, closes the host activity with RESULT_OK.
 */
package com.galratro.ui2.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galratro.core.CoreSDK;
import com.galratro.core.common.bean.AuthorizeResult;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.httpServer.ReportHttpHelper;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.BaiduActionUtil;
import com.galratro.core.utils.GDTUtil;
import com.galratro.core.utils.JrttUtil;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;

public class AccountRegisterFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private EditText accountEtx;
    private EditText passwordEtx;
    private CheckBox agreementChk;
    private TextView agreementTv;
    private Button registerBtn;
    private Context mContext;
    private AccountManager mAccountManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_res2_fragment_account_register"), container, false);
        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initVariable() {
        accountEtx = view.findViewById(UIManager.getID(mContext, "zk_res2_etx_account"));
        passwordEtx = view.findViewById(UIManager.getID(mContext, "zk_res2_etx_pwd"));
        agreementChk = view.findViewById(UIManager.getID(mContext, "zk_res2_chk_agreement"));
        agreementTv = view.findViewById(UIManager.getID(mContext, "zk_res2_tv_protocol"));
        registerBtn = view.findViewById(UIManager.getID(mContext, "zk_res2_btn_reg"));

        // Must run after the checkbox and the agreement text have been found above.
        setTreaty(mContext, agreementChk, agreementTv);
        mAccountManager = new AccountManager();
    }

    @Override
    protected void initListener() {
        registerBtn.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == registerBtn.getId()) {
            register();
        } else if (id == agreementTv.getId()) {

        }
    }

    private void register() {

        // With the agreement unchecked, the input is never read and only the toast in the else
        // branch is shown.
        if (agreementChk.isChecked()) {
            // Declared final so the anonymous callback can pass the account to ReportHttpHelper.
            final String account = accountEtx.getText().toString();
            final String password = passwordEtx.getText().toString();
            if (!UiUtil.validateInput(getActivity(), account, password)) {
                return;
            }

            final UserInfo userInfo = new UserInfo();
            userInfo.setUserAccount(account);
            userInfo.setPassword(password);
            UiUtil.showProgressDialog(getActivity());
            // The result object is ignored; only a successful registration goes on to the login.
            mAccountManager.register(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The progress dialog is hidden first on both paths, and the follow-up login
                    // below does not show it again.
                    UiUtil.hideProgressDialog(mContext);
                    ReportHttpHelper.getInstance().setAccount(account);
                    JrttUtil.setRegister("account");
                    GDTUtil.setRegister("account");
                    //百度统计
                    BaiduActionUtil.getInstance().setRegister("account");
                    // Reuses the same UserInfo, so the login uses the password that was just
                    // registered.
                    mAccountManager.getAuthorizeCode(mContext, userInfo, 1, loginResponseUnionCallBack);

                }

                @Override
                public void onFailure(String msg) {
                    UiUtil.hideProgressDialog(mContext);
                    // Uses the UI-thread variant of the toast helper, because this callback is not
                    // run from the click handler.
                    UiUtil.showShortToastOnUiThread(mContext, msg);
                }
            });

        } else {
            UiUtil.showShortToast(mContext, "请阅读并同意用户协议和隐私政策");
        }
    }

    /**
     * 注册后自动登录的结果，转交给SDK内部回调并关闭页面
     */
    private UnionCallBack<AuthorizeResult> loginResponseUnionCallBack = new UnionCallBack<AuthorizeResult>() {
        @Override
        public void onSuccess(AuthorizeResult authorizeResult) {
            // The SDK callback is notified before the page closes, and the closing is posted to
            // the UI thread because this callback is not run from the click handler.
            CoreSDK.sGetAuthorizeCodeInnerCallback.onSuccess(authorizeResult);
            final Activity activity = getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // RESULT_OK tells the caller that started this activity for a result that the
                    // login succeeded.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            });
        }

        @Override
        public void onFailure(String msg) {
            // On failure the page stays open, and only the SDK callback is told.
            CoreSDK.sGetAuthorizeCodeInnerCallback.onFailure(msg);
        }
    };

}
