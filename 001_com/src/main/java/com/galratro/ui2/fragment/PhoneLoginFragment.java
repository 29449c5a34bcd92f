/*
 * Lets a user sign in with a phone number and an SMS verification code. Views are looked up in
 * initVariable and wired in initListener. The code button validates the number, starts a 60-second
 * countdown that keeps the button disabled, and asks AccountManager to send a code. The login
 * button checks the agreement box, the number, that a code was requested and that one was typed.
 * It then asks AccountManager for an authorization result, which is handed unchanged to the host
 * activity's callback; the other clicks open screens through InvokeUi.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.invoke.InvokeUi;
import com.galratro.core.common.bean.AuthorizeResult;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.core.utils.ValidatorUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui2.activity.FragmentContainerActivity;

public class PhoneLoginFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private EditText accountEtx, verifyCodeEtx;
    private Button loginBtn;
    private LinearLayout llForgetPassword;
    private LinearLayout llPhoneRegister;
    private CheckBox agreementChk;
    private TextView agreementTv;
    private Context mContext;
    private View view;
    /**
     * Holds a number given through setAccount until the text box exists, and is overwritten by
     * login with whatever was typed at that moment.
     */
    private String account;
    private AccountManager mAccountManager;
    private Button getVerificationCodeBtn;
    private UnionCallBack<AuthorizeResult> mUnionCallBack;
    /**
     * Set by requestVerifyCode only after the number passes validation; login refuses to continue
     * while it is false.
     */
    private boolean isVerifyCodeBtnClick = false;//验证码按钮是否被点击
    private ImageView ivService;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups and toasts, and cast to Activity in the code-request failure
        // path, so the host must be an Activity.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout id is resolved at runtime from its name through UIManager; the inflated root
        // is kept so initVariable can find the child views in it.
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_res2_fragment_phone_login"),
                container, false);

        return view;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initVariable() {
        accountEtx = view.findViewById(UIManager.getID(mContext, "zk_res2_etx_phone"));
        // Fills in a number passed to setAccount before the views existed; a null account leaves
        // the box empty.
        accountEtx.setText(account);
        verifyCodeEtx = view.findViewById(UIManager.getID(mContext, "zk_res2_etx_verify_code"));
        loginBtn = view.findViewById(UIManager.getID(mContext, "zk_res2_btn_login"));
        llForgetPassword = view.findViewById(UIManager.getID(mContext, "zk_res2_ll_forget_pwd"));
        llPhoneRegister = view.findViewById(UIManager.getID(mContext, "zk_res2_ll_phone_register"));
        getVerificationCodeBtn = view.findViewById(UIManager.getID(mContext, "zk_res2_btn_get_verify_code"));
        agreementChk = view.findViewById(UIManager.getID(mContext, "zk_res2_chk_agreement"));
        agreementTv = view.findViewById(UIManager.getID(mContext, "zk_res2_tv_protocol"));
        ivService = view.findViewById(UIManager.getID(mContext, "zk_res2_iv_service"));
        setTreaty(mContext, agreementChk, agreementTv);

        mAccountManager = new AccountManager();
        // The host must be a FragmentContainerActivity or this cast throws; the callback it
        // returns receives the final login outcome.
        mUnionCallBack = ((FragmentContainerActivity) getActivity()).getUnionCallBack();
    }

    @Override
    protected void initListener() {
        // Uses the views found in initVariable, so this must run after it or these calls hit null
        // fields.
        loginBtn.setOnClickListener(this);
        llForgetPassword.setOnClickListener(this);
        llPhoneRegister.setOnClickListener(this);
        getVerificationCodeBtn.setOnClickListener(this);
        ivService.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Each branch compares against the id of a field set in initVariable, so a click arriving
        // before that lookup would fail.
        if (id == loginBtn.getId()) {
            login();
        } else if (id == llForgetPassword.getId()) {
            InvokeUi.invokeFragmentCommonContainer(getActivity(), 16);
        } else if (id == llPhoneRegister.getId()) {
            InvokeUi.invokeFragmentCommonContainer(getActivity(), 11, 11);
        } else if (id == getVerificationCodeBtn.getId()) {
            requestVerifyCode();
        } else if (id == ivService.getId()) {
            InvokeUi.invokeFragmentCommonContainer(getActivity(), 13);
        }
    }

    /**
     * One timer of 60000 ms with 1000 ms ticks is shared by every code request; start() on a later
     * request restarts it from the full minute.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 59400 ms left shows 59 and the last
            // tick can show 0 or 1 before onFinish.
            getVerificationCodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Undoes the disable done in requestVerifyCode once the minute is over.
            getVerificationCodeBtn.setClickable(true);
            getVerificationCodeBtn.setText("重新发送");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so its ticks no longer write to a button whose view has been destroyed.
        countDownTimer.cancel();
    }

    private void requestVerifyCode() {
        // A local copy; unlike login, this does not update the account field.
        String account = accountEtx.getText().toString();
        if (!ValidatorUtil.validatePhoneNum(account)) {
            UiUtil.showShortToast(mContext, "您的手机号码输入有误或者为空，请仔细确认");
            return;
        }

        // The button is disabled and the countdown begun before the server answers, so taps during
        // the 60 seconds send no further requests.
        getVerificationCodeBtn.setClickable(false);
        countDownTimer.start();
        isVerifyCodeBtnClick = true;
        // The code is requested with the purpose "user_login"; success needs no action because the
        // countdown is already running.
        mAccountManager.requestVerifyCode(account, "user_login",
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
     * 登录操作
     */
    private void login() {
        // Checks run in order agreement, number, code requested, code typed, and the first failure
        // shows its toast and returns.
        if (agreementChk.isChecked()) {
            account = accountEtx.getText().toString();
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

            // Only the phone number and the code are sent; no password is involved in this login.
            UserInfo userInfo = new UserInfo();
            userInfo.setTelNum(account);
            userInfo.setVerifyCode(verifyCode);

            UiUtil.showProgressDialog(getActivity());
            mAccountManager.getAuthorizeCode(getActivity(), userInfo, 1, new UnionCallBack<AuthorizeResult>() {
                @Override
                public void onSuccess(AuthorizeResult authorizeResult) {
                    // The result passes straight to the host's callback; this fragment does
                    // nothing else with either outcome.
                    mUnionCallBack.onSuccess(authorizeResult);
                }

                @Override
                public void onFailure(String msg) {
                    mUnionCallBack.onFailure(msg);
                }
            });
        } else {
            UiUtil.showShortToast(mContext, "请阅读并同意用户协议和隐私政策");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * This may be called before the views exist. In that case only the field is stored, and
     * initVariable puts it into the text box. The cursor goes to the end, for example position 11
     * for an 11-digit number.
     */
    public void setAccount(String account) {
        this.account = account;

        if (accountEtx != null) {
            accountEtx.setText(account);
            accountEtx.setSelection(account.length());
        }
    }
}
