/*
 * First step of changing the bound phone: the user proves control of the currently bound number
 * with an SMS code. The number comes from the host activity's "tel" intent extra and is shown
 * masked and read-only. The get-code button requests a "phone_disbind" code and starts a 60-second
 * resend countdown. Submit sends the number, the code and the access token to
 * AccountManager.disBindTel. The code returned on success goes, together with the old number, to
 * FragmentCommonContainerActivity.setExBindPhoneFragment, which moves to the rebind step.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.core.utils.ValidatorUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui2.activity.FragmentCommonContainerActivity;

public class DisBindPhoneFragment extends BaseFragment {
    protected  Context mContext;
    private View view;
    private Button btn_code;
    private Button zk_bind_btn_submit;
    private EditText etx_phone_number;
    private EditText etx_code;
    /**
     * Set once a code request passes number validation and never cleared. Submit is refused until
     * at least one request has been sent, even if that request later failed.
     */
    private boolean isVerifyCodeBtnClick=false;
    private AccountManager mAccountManager;
    /**
     * The full number from the intent. The field only shows the masked form, so every request and
     * validation uses this value instead of the field text.
     */
    private String phone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is used in onCreateView and later cast to Activity and
        // FragmentCommonContainerActivity, so the host must be that activity.
        mContext=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(UIManager.getLayout(mContext,"zk_fragment_disbind_phone"),container,false);
        return view;
    }

    @Override
    protected void initView() {
        btn_code=view.findViewById(UIManager.getID(mContext,"zk_float_btn_account_bind_phone_get_code"));
        zk_bind_btn_submit=view.findViewById(UIManager.getID(mContext,"zk_bind_btn_submit"));
        etx_phone_number=view.findViewById(UIManager.getID(mContext,"zk_float_btn_account_bind_phone_number"));
        etx_code=view.findViewById(UIManager.getID(mContext,"zk_float_btn_account_bind_phone_code"));
        // Called after the views are found, because initData writes into etx_phone_number.
        initData();
    }
    private void initData() {
        mAccountManager=new AccountManager();
         // The cast requires the host to be an Activity. If the "tel" extra is missing, phone
         // stays null.
         phone=((Activity)mContext).getIntent().getStringExtra("tel");
        etx_phone_number.setText(ValidatorUtil.ellipsesTel(phone));
        // Not focusable, so the user can't edit the number; it always comes from the intent.
        etx_phone_number.setFocusable(false);
    }

    @Override
    protected void initListener() {
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVerifyCode();
            }
        });

        zk_bind_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disBindTel();
            }
        });
    }

    @Override
    protected void initVariable() {

    }

    private void requestVerifyCode() {
        if (UiUtil.validateTel(mContext, phone)) {//验证手机号
            // The button is disabled and the countdown started before the reply arrives, so
            // repeated taps can't send more requests. onFailure undoes both.
            btn_code.setClickable(false);
            countDownTimer.start();
            isVerifyCodeBtnClick=true;
            UserInfo userInfo = new UserInfo();
                userInfo.setTelNum(phone);
                userInfo.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
                userInfo.setUnionEvent("phone_disbind");
                mAccountManager.requestVerifyCodeDisBind(userInfo, new UnionCallBack() {
                    // On success the countdown keeps running and nothing else changes.
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onFailure(String msg) {
                        // The toast helper handles threading itself. The button reset is posted to
                        // the UI thread explicitly because it changes views.
                        UiUtil.showShortToastOnUiThread(mContext,msg);
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resetGetSMSCode();
                            }
                        });
                    }
                });
            }
    }


    /**
     * Counts down 60 seconds in one-second ticks. onTick shows whole seconds left through integer
     * division, so 45300 ms remaining shows 45. onFinish enables the button again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        public void onTick(long millisUntilFinished) {
            btn_code.setText((millisUntilFinished / 1000) + "秒后重发");

        }

        public void onFinish() {
            btn_code.setClickable(true);
            btn_code.setText("重新发送");
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled here so that later ticks don't write to btn_code after the view has been
        // destroyed.
        countDownTimer.cancel();
    }

    /**
     * Leaves the button in the same state as onFinish, but at once; used when the code request
     * fails.
     */
    private void resetGetSMSCode(){
        countDownTimer.cancel();
        btn_code.setClickable(true);
        btn_code.setText("重新发送");
    }


    public void disBindTel(){
        String verifyCode = etx_code.getText().toString();
        // This message appears only when both the number and the code are empty. A single empty
        // value falls through to the validators below.
        if (phone.isEmpty()&&verifyCode.isEmpty()) {
            UiUtil.showShortToast(mContext, "请输入手机号～");
            return;
        } else if (!isVerifyCodeBtnClick) {
            UiUtil.showShortToast(mContext, "请先获取验证码～");
            return;
        }

        // Because of the short-circuit, validateSmsCode runs only when validateTel accepts the
        // number, so the user sees at most one of the two checks fail.
        boolean isLegal = UiUtil.validateTel(mContext, phone)
                &&UiUtil.validateSmsCode(mContext, verifyCode);

        if (isLegal) {
            UserInfo userInfo = new UserInfo();
            userInfo.setTelNum(phone);
            userInfo.setVerifyCode(verifyCode);
            userInfo.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
            // The String passed to onSuccess is the unbind code that the rebind step needs
            // alongside the old number.
            mAccountManager.disBindTel(userInfo, new UnionCallBack<String>() {
                @Override
                public void onSuccess(String disBindCode) {
                    // The host must be FragmentCommonContainerActivity. The switch to the rebind
                    // step runs on the UI thread with the returned code and the old number.
                    FragmentCommonContainerActivity activity = (FragmentCommonContainerActivity) mContext;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.setExBindPhoneFragment(disBindCode,phone);
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {

                    UiUtil.showShortToastOnUiThread(mContext,msg);

                }
            });
        }
    }
}
