/*
 * Second step of changing the bound phone: the user enters the new number and an SMS code for it.
 * The get-code button reads the typed number, trims it, requests a "phone_bind" code and runs the
 * same 60-second resend countdown as the unbind step. Submit sends the new number and code,
 * together with the old number and the unbind code, to AccountManager.exBindTel. setDisBindCode
 * supplies those last two values; if it has not been called, both go out as empty strings. On
 * success the host activity finishes and AccountActivity receives the new number.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;

public class ExBindPhoneFragment extends BaseFragment {
    protected  Context mContext;
    private View view;
    private Button btn_code;
    private Button zk_bind_btn_submit;
    private EditText etx_phone_number;
    private EditText etx_code;
    private boolean isVerifyCodeBtnClick=false;
    private AccountManager mAccountManager;
    private String phone;
    /**
     * Empty until setDisBindCode stores the results of the unbind step.
     */
    private String oldPhone = "";
    private String disBindCode = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(UIManager.getLayout(mContext,"zk_fragment_exbind_phone"),container,false);
        return view;
    }

    @Override
    protected void initView() {
        btn_code=view.findViewById(UIManager.getID(mContext,"zk_float_btn_account_bind_phone_get_code"));
        zk_bind_btn_submit=view.findViewById(UIManager.getID(mContext,"zk_bind_btn_submit"));
        etx_phone_number=view.findViewById(UIManager.getID(mContext,"zk_float_btn_account_bind_phone_number"));
        etx_code=view.findViewById(UIManager.getID(mContext,"zk_float_btn_account_bind_phone_code"));
        // Made editable and focused, the opposite of the read-only number in the unbind step.
        etx_phone_number.setFocusable(true);
        etx_phone_number.setFocusableInTouchMode(true);
        etx_phone_number.requestFocus();
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        initData();
    }
    private void initData() {
        mAccountManager=new AccountManager();
    }

    @Override
    protected void initListener() {
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // phone is captured only here. Submit uses this captured value, so a number typed
                // after the last code request is never sent.
                phone = etx_phone_number.getText().toString().trim();
                requestVerifyCode();
            }
        });

        zk_bind_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exBindTel();
            }
        });
    }

    @Override
    protected void initVariable() {

    }

    private void requestVerifyCode() {
        if (UiUtil.validateTel(mContext, phone)) {//验证手机号
            // The button is disabled and the countdown started before the reply, so repeated taps
            // send no further requests. A failure resets both through resetGetSMSCode.
            btn_code.setClickable(false);
            countDownTimer.start();
            isVerifyCodeBtnClick=true;
            UserInfo userInfo = new UserInfo();
                userInfo.setTelNum(phone);
                userInfo.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
                // Uses the same request method as unbinding; the "phone_bind" event tells the two
                // cases apart.
                userInfo.setUnionEvent("phone_bind");
                mAccountManager.requestVerifyCodeDisBind(userInfo, new UnionCallBack() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onFailure(String msg) {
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
     * Sixty seconds in one-second ticks, with whole seconds shown through integer division: 12800
     * ms remaining shows 12.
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
        // Stops ticks that would otherwise keep writing to btn_code after the view is gone.
        countDownTimer.cancel();
    }

    private void resetGetSMSCode(){
        countDownTimer.cancel();
        btn_code.setClickable(true);
        btn_code.setText("重新发送");
    }


    public void exBindTel(){
        String verifyCode = etx_code.getText().toString();
        // phone stays null until the verify-code button has been pressed
        if ((phone == null || phone.isEmpty())&&verifyCode.isEmpty()) {
            UiUtil.showShortToast(mContext, "请输入手机号～");
            return;
        } else if (!isVerifyCodeBtnClick) {
            UiUtil.showShortToast(mContext, "请先获取验证码～");
            return;
        }

        // Because of the short-circuit, the SMS code is only checked after the captured number
        // passes validateTel.
        boolean isLegal = UiUtil.validateTel(mContext, phone)
                &&UiUtil.validateSmsCode(mContext, verifyCode);

        if (isLegal) {
            UserInfo userInfo = new UserInfo();
            userInfo.setTelNum(phone);
            userInfo.setVerifyCode(verifyCode);
            userInfo.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
            // oldPhone and disBindCode link this request to the completed unbind step. Without
            // them the call carries empty strings.
            mAccountManager.exBindTel(oldPhone,disBindCode, userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // The activity is finished before AccountActivity is told the new number. That
                    // static call doesn't go through this fragment's context.
                    UiUtil.showShortToastOnUiThread(mContext,"换绑手机成功");
                    ((Activity)mContext).finish();
                    AccountActivity.setBindPhoneData(phone);
                }

                @Override
                public void onFailure(String msg) {
                    UiUtil.showShortToastOnUiThread(mContext,msg);
                }
            });
        }
    }

    /**
     * Stores the unbind step's returned code and the old number. Must be called before submit so
     * exBindTel can send them.
     */
    public void setDisBindCode(String disBindCode, String oldPhone) {
        this.disBindCode = disBindCode;
        this.oldPhone = oldPhone;
    }
}
