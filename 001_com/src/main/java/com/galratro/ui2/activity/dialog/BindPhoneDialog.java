/*
 * Binds a phone number to the current account in two steps. requestVerifyCode validates the
 * number, locks the send button under a 60-second countdown, and asks AccountManager for a code
 * for the "phone_bind" event. bindPhone then sends the current account, number, code, token and
 * uid through AccountManager.bindTel, and dismisses on success. bindPhone refuses to submit until
 * requestVerifyCode has passed validation at least once. The checkbox writes its state to the
 * "is_remind_bind_phone" preference.
 */
package com.galratro.ui2.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.galratro.core.CoreSDK;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.core.utils.UiUtil;
import com.galratro.core.utils.ValidatorUtil;

public class BindPhoneDialog extends BaseDialog implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    private EditText accountEtx, verifyCodeEtx;
    private Button getVerificationCodeBtn, bindPhoneBtn;
    private CheckBox mChkNextRemind;

    private AccountManager mAccountManager;
    private Context mContext;
    /**
     * Set to true as soon as a code request is sent. It is never reset in this class, even when
     * that request fails.
     */
    private boolean isVerifyCodeBtnClick = false; // 验证码按钮点击的
    private String accessToken;
    private String uid;


    @Override
    public void initView(View root, ViewGroup container) {
        mContext = root.getContext();
        LayoutInflater.from(mContext).inflate(UIManager.getLayout(mContext,"zk_res2_fragment_bind_phone"), container, true);
        accountEtx = (EditText) root.findViewById(UIManager.getID(mContext,"zk_res2_etx_phone"));
        verifyCodeEtx = (EditText) root.findViewById(UIManager.getID(mContext,"zk_res2_etx_verify_code"));
        bindPhoneBtn = (Button) root.findViewById(UIManager.getID(mContext,"zk_res2_btn_bind_phone"));
        getVerificationCodeBtn = (Button) root.findViewById(UIManager.getID(mContext,"zk_res2_btn_get_verify_code"));
        mChkNextRemind = (CheckBox)root.findViewById(UIManager.getID(mContext,"zk_res2_chk_next_remind"));

        mAccountManager = new AccountManager();

        bindPhoneBtn.setOnClickListener(this);
        getVerificationCodeBtn.setOnClickListener(this);
        mChkNextRemind.setOnCheckedChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the timer from setting text on the button after the view is
        // destroyed. The timer is created with the instance, so it is never null at this point.
        countDownTimer.cancel();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUid(String uid ) {
        this.uid = uid;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle immediately overwrites the stored value.
        PreferenceUtil.putBoolean(mContext, "is_remind_bind_phone",isChecked);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == bindPhoneBtn.getId()){
            bindPhone();
        }else if(view.getId() == getVerificationCodeBtn.getId()){
            requestVerifyCode();
        }
    }

    private void bindPhone(){
        String phoneNum = accountEtx.getText().toString();
        String verifyCode = verifyCodeEtx.getText().toString();
        // Checks run in this order: empty number, phone format, code requested, code empty. Only
        // the first failing check shows a toast, and nothing is sent.
        if (phoneNum.isEmpty()) {
            UiUtil.showShortToast(mContext,"请输入手机号～");
        } else if (!ValidatorUtil.validatePhoneNum(phoneNum)) {
            UiUtil.showShortToast(mContext,"您的手机号码输入有误或者为空，请仔细确认");
        } else if (!isVerifyCodeBtnClick) {
            UiUtil.showShortToast(mContext,"请先获取验证码～");
        } else if (TextUtils.isEmpty(verifyCode)) {
            UiUtil.showShortToast(mContext,"请输入验证码～");
        } else {
            UserInfo userInfo = new UserInfo();
            UserDao.getInstance(mContext);
            // The account name comes from the SDK's current user, not from anything typed in this
            // dialog.
            userInfo.setUserAccount(CoreSDK.getInstance().getLogicAction().getCurrUserInfo().getUserAccount());
            userInfo.setTelNum(phoneNum);
            userInfo.setVerifyCode(verifyCode);
            userInfo.setToken(accessToken);
            userInfo.setUid(uid);
            mAccountManager.bindTel(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The *OnUiThread toast variants are used because these callbacks may arrive
                    // off the main thread.
                    UiUtil.showShortToastOnUiThread(mContext,"绑定手机号码成功");
                    BindPhoneDialog.this.dismiss();
                }

                @Override
                public void onFailure(String msg) {
                    UiUtil.showShortToastOnUiThread(mContext,msg);
                }
            });
        }
    }

    private void requestVerifyCode(){
        String phoneNum = accountEtx.getText().toString();
        if (!ValidatorUtil.validatePhoneNum(phoneNum)) {
            UiUtil.showShortToast(mContext,"您的手机号码输入有误或者为空，请仔细确认");
            return;
        }
        // The button is disabled and the countdown started before the request goes out, so
        // repeated taps cannot send duplicate requests while it is pending.
        getVerificationCodeBtn.setClickable(false);
        countDownTimer.start();
        isVerifyCodeBtnClick = true;
        UserInfo userInfo = new UserInfo();
        userInfo.setTelNum(phoneNum);
        userInfo.setUnionEvent("phone_bind");
        mAccountManager.requestVerifyCode(userInfo, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(String msg) {
                // On failure the countdown is cancelled and the button is re-enabled with the
                // resend label at once, so the user does not wait out the 60 seconds. The cast
                // requires mContext to be an Activity.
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
     * Runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds left; for example,
     * 45300 ms remaining gives 45300 / 1000 = 45. onFinish restores the button the same way the
     * failure path does.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerificationCodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            getVerificationCodeBtn.setClickable(true);
            getVerificationCodeBtn.setText("重新发送");
        }
    };
}
