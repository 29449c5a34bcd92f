/*
 * Creates an account from a phone number, a verification code and a password, then signs the new
 * user in. The code button validates the number, starts a 60-second countdown and requests a code
 * for registration. Registering checks the agreement box, the number, that a code was requested
 * and typed, and the password, then calls registerByPhone. On success it reports a Mobile
 * registration to the analytics helpers and requests an authorization result with the same
 * UserInfo. That result goes to a static CoreSDK callback and, on success, closes the host
 * activity with RESULT_OK.
 */
package com.galratro.ui2.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.galratro.core.utils.ValidatorUtil;
import com.galratro.ui.base.BaseFragment;

public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener {
    private EditText accountEtx, passwordEtx, verifyCodeEtx;
    private Button registerBtn;
    private TextView agreementTv;
    private CheckBox agreementChk;
    private Context mContext;
    private View view;
    private Button getVerificationCodeBtn;
    private AccountManager mAccountManager;
    /**
     * Set by requestVerifyCode only after the number validates; register stops while it is false.
     */
    private boolean isVerifyCodeBtnClick = false;//验证码按钮是否被点击

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for resource lookups, toasts and the progress dialog, and cast to Activity in the
        // code-request failure path.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is looked up by name through UIManager; the root view is kept for
        // initVariable's lookups.
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_res2_fragment_phone_register"), container, false);
        return view;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initVariable() {
        accountEtx = view.findViewById(UIManager.getID(mContext, "zk_res2_etx_phone"));
        passwordEtx = view.findViewById(UIManager.getID(mContext, "zk_res2_etx_pwd"));
        agreementChk = view.findViewById(UIManager.getID(mContext, "zk_res2_chk_agreement"));
        agreementTv = view.findViewById(UIManager.getID(mContext, "zk_res2_tv_protocol"));
        registerBtn = view.findViewById(UIManager.getID(mContext, "zk_res2_btn_reg"));
        verifyCodeEtx = view.findViewById(UIManager.getID(mContext, "zk_res2_etx_verify_code"));
        getVerificationCodeBtn = view.findViewById(UIManager.getID(mContext, "zk_res2_btn_get_verify_code"));
        mAccountManager = new AccountManager();
        setTreaty(mContext, agreementChk, agreementTv);
    }

    @Override
    protected void initListener() {
        registerBtn.setOnClickListener(this);
        // The agreement text is registered here, but its branch in onClick takes no action.
        agreementTv.setOnClickListener(this);
        getVerificationCodeBtn.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == registerBtn.getId()) {
            register();
        } else if (id == agreementTv.getId()) {
        } else if (id == getVerificationCodeBtn.getId()) {
            requestVerifyCode();
        }
    }

    private void requestVerifyCode() {
        String account = accountEtx.getText().toString();
        if (!ValidatorUtil.validatePhoneNum(account)) {
            UiUtil.showShortToast(mContext, "您的手机号码输入有误或者为空，请仔细确认");
            return;
        }
        // Disabling before the server answers keeps a second request from being sent during the
        // countdown.
        getVerificationCodeBtn.setClickable(false);
        countDownTimer.start();
        isVerifyCodeBtnClick = true;
        // Same flow as a login code request, but with the purpose "user_register".
        mAccountManager.requestVerifyCode(account, "user_register",
                new UnionCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFailure(final String msg) {
                        UiUtil.showShortToastOnUiThread(getActivity(), msg);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                countDownTimer.cancel();
                                getVerificationCodeBtn.setClickable(true);
                                getVerificationCodeBtn.setText("重新发送");
                            }
                        });
                    }
                });
    }

    /**
     * 60000 ms in 1000 ms steps; a later start() restarts the same timer from the full minute.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Floors the remaining milliseconds, so 42700 ms left shows 42.
            getVerificationCodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            getVerificationCodeBtn.setClickable(true);
            getVerificationCodeBtn.setText("重新发送");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps ticks from writing to a destroyed button.
        countDownTimer.cancel();
    }

    private void register() {
        if (agreementChk.isChecked()) {
            // Final so the success callback below can report this number after registration.
            final String account = accountEtx.getText().toString();
            String password = passwordEtx.getText().toString();
            String verifyCode = verifyCodeEtx.getText().toString();
            if (!ValidatorUtil.validatePhoneNum(account)) {
                UiUtil.showShortToast(mContext, "您的手机号码输入有误或者为空，请仔细确认");
                return;
            }
            if (!isVerifyCodeBtnClick) {
                UiUtil.showShortToast(mContext, "请先获取验证码～");
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                UiUtil.showShortToast(mContext, "请输入验证码～");
                return;
            }

            // Checked last, after the code checks, so a short password is reported only once
            // everything before it passes.
            if (!ValidatorUtil.validatePassword(password)) {
                UiUtil.showShortToast(mContext, "密码不能少于6位哦～");
                return;
            }
            UserInfo userInfo = new UserInfo();
            userInfo.setTelNum(account);
            // The phone number doubles as the account name for the new user.
            userInfo.setUserAccount(account);
            userInfo.setPassword(password);
            userInfo.setVerifyCode(verifyCode);
            UiUtil.showProgressDialog(getActivity());
            mAccountManager.registerByPhone(userInfo, new UnionCallBack<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // The dialog is hidden on both outcomes of registration before anything else
                    // runs.
                    UiUtil.hideProgressDialog(mContext);
                    ReportHttpHelper.getInstance().setAccount(account);
                    JrttUtil.setRegister("Mobile");
                    GDTUtil.setRegister("Mobile");
                    BaiduActionUtil.getInstance().setRegister("Mobile");
                    // Reuses the same UserInfo, phone, code and password, to sign in the account
                    // just created; the result goes to loginResponseUnionCallBack.
                    mAccountManager.getAuthorizeCode(mContext, userInfo, 1, loginResponseUnionCallBack);
                }

                @Override
                public void onFailure(String msg) {
                    UiUtil.hideProgressDialog(mContext);
                    UiUtil.showShortToastOnUiThread(mContext, msg);
                }
            });
        } else {
            UiUtil.showShortToast(mContext, "请阅读并同意用户协议和隐私政策");
        }
    }

    private UnionCallBack<AuthorizeResult> loginResponseUnionCallBack = new UnionCallBack<AuthorizeResult>() {

        @Override
        public void onSuccess(AuthorizeResult authorizeResult) {

            // The static CoreSDK callback is told before the activity closes, and is told even
            // when the activity is already gone.
            CoreSDK.sGetAuthorizeCodeInnerCallback.onSuccess(authorizeResult);
            final Activity activity = getActivity();
            // A screen the user has already left has no activity to finish.
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // RESULT_OK tells the activity that opened this screen that registration and
                    // sign-in both succeeded.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }

            });

        }

        @Override
        public void onFailure(String msg) {
            // Failures are only forwarded; the activity stays open so the user can try again.
            CoreSDK.sGetAuthorizeCodeInnerCallback.onFailure(msg);
        }

    };
}
