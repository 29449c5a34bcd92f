/*
 * Binds a phone number to the current account in two steps. Tapping the code view validates the
 * typed number, disables the view, starts a 60-second countdown on its label and requests an SMS
 * code for the "phone_bind" event. The confirm button then re-reads both fields, requires that a
 * code was requested in this dialog, validates number and code, and sends bindTel with the
 * account, token and uid. A failed code request cancels the countdown on the UI thread. A
 * successful bind hands the phone number to the BindPhoneListener given at construction.
 */
package com.galratro.core.floatview.dialog.user;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratro.core.CoreSDK;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.floatview.common.FloatBaseDialog;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.listeners.BindPhoneListener;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.ScreenUtils;
import com.galratro.core.utils.UiUtil;

/**
 * Description        ：绑定手机
 */
public class BindPhoneDialog extends FloatBaseDialog implements View.OnClickListener {
    private ImageView iv_close;

    private Button btn_confirm;
    private EditText et_phone;
    /**
     * Snapshots of the inputs taken on each confirm. The bind success callback reads the phone
     * field when it runs.
     */
    private String phone = "";
    private EditText et_code;
    private String code = "";
    private TextView tv_code;
    /**
     * Set to true by requestVerifyCode once the number has passed validation, and never set back
     * to false in this class.
     */
    private boolean isVerifyCodeBtnClick = false; // 判断验证码按钮是否被点击
    /**
     * Created in onCreate and replaced with a new instance on every confirm click.
     */
    private AccountManager mAccountManager;
    private BindPhoneListener bindPhoneListener;


    // 倒计时的类需要传入两个参数long类型数值，第一个是时间总长，第二个是每触发一次的间隔时间
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        //millisUntilFinished :距离倒计时结束的剩余时间
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 59500 ms left shows as 59 seconds.
            tv_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the code view that requestVerifyCode disabled, so a new code can be
            // requested after 60 seconds.
            tv_code.setClickable(true);
            tv_code.setText("重新发送");
        }
    };

    /**
     * The listener is kept for the bind success callback. Outside touches do not dismiss the
     * dialog.
     */
    public BindPhoneDialog(Context context, BindPhoneListener listener) {
        super(context);
        setCanceledOnTouchOutside(false);
        this.bindPhoneListener = listener;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(mContext, "zk_dialog_float_bind_phone"));
        initView(); // 初始化界面
        // Created after initView. The code view's click uses this manager, and that click can only
        // happen once the dialog is showing.
        mAccountManager = new AccountManager();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 找到控件
        iv_close = (ImageView) findViewById(UIManager.getID(mContext, "zk_dialog_float_bind_phone_iv_close"));
        et_phone = (EditText) findViewById(UIManager.getID(mContext, "zk_dialog_float_bind_phone_et_phone"));
        et_code = (EditText) findViewById(UIManager.getID(mContext, "zk_dialog_float_bind_phone_et_code"));
        tv_code = (TextView) findViewById(UIManager.getID(mContext, "zk_dialog_float_bind_phone_tv_code"));
        btn_confirm = (Button) findViewById(UIManager.getID(mContext, "zk_dialog_float_bind_phone_btn_confirm"));

        // 设置监听
        iv_close.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_close) {
            this.dismiss(); // 隐藏dialog
        } else if (v == tv_code) {
            requestVerifyCode();
        } else if (v == btn_confirm) {
            // Each confirm gets its own AccountManager before bindPhone runs.
            mAccountManager = new AccountManager();
            bindPhone();// 绑定手机
        }
    }

    /**
     * Cancelling first stops any further onTick calls from overwriting the label that is restored
     * here.
     */
    private void resetGetSMSCode() {
        countDownTimer.cancel();
        tv_code.setClickable(true);
        tv_code.setText("重新发送");
    }


    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        String tel = et_phone.getText().toString();
        // Only an empty number gets this toast here. All other checks on the number are left to
        // validateTel.
        if (tel.isEmpty()) {
            UiUtil.showShortToast(mContext, "手机号不能为空");
            return;
        }
        if (!UiUtil.validateTel(mContext, tel)) return; // 检查手机号是否合法
        // The view is disabled before the timer starts, so the countdown cannot be restarted until
        // onFinish or resetGetSMSCode enables it again.
        tv_code.setClickable(false);//倒计时期间禁止再次点击
        //设置验证码计时器
        countDownTimer.start();
        // The flag is set before any answer arrives, so a request that later fails still counts
        // for bindPhone.
        isVerifyCodeBtnClick = true;
        UserInfo userInfo = new UserInfo();
        userInfo.setTelNum(tel);
        userInfo.setUnionEvent("phone_bind");
        // 网络请求获取验证
        mAccountManager.requestVerifyCode(userInfo, new UnionCallBack() {
                    // Success does nothing, so the countdown simply keeps running to its end.
                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void onFailure(String msg) {
                        // Resetting touches views, so it is posted to the UI thread. The toast
                        // uses its own UI-thread variant.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resetGetSMSCode();
                            }
                        });
                        UiUtil.showShortToastOnUiThread(mContext, msg);
                    }
                }
        );
    }


    /**
     * 绑定手机
     */
    public void bindPhone() {
        phone = et_phone.getText().toString();
        code = et_code.getText().toString();
        // Returns here only when both fields are empty. If either one has text, flow continues to
        // the following checks.
        if (phone.isEmpty() && code.isEmpty()) {
            UiUtil.showShortToast(mContext, "请输入手机号");
            return;
        }
        // Binding needs a code request made earlier in this same dialog instance.
        if (!isVerifyCodeBtnClick) {
            UiUtil.showShortToast(mContext, "请先获取验证码");
            return;
        }
        if (!UiUtil.validateTel(mContext, phone)) return; // 检查手机号是否合法
        if (!UiUtil.validateSmsCode(mContext, code)) return; // 检查是否正确输入验证码

        UserInfo userInfo = new UserInfo();
        // The account comes from CoreSDK's current user info, while the token and uid come from
        // UserManager.
        userInfo.setUserAccount(CoreSDK.getInstance().getLogicAction().getCurrUserInfo().getUserAccount());
        userInfo.setTelNum(phone);
        userInfo.setVerifyCode(code);
        userInfo.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
        userInfo.setUid(UserManager.getInstance().getUserInfo().getUnion_user_id());
        // 网络获取
        mAccountManager.bindTel(userInfo, new UnionCallBack() {
            @Override
            public void onSuccess(Object obj) {
                UiUtil.showShortToastOnUiThread(mContext, "绑定手机号码成功");
                // The dialog does not dismiss itself here. The listener receives the phone value
                // read at confirm time.
                bindPhoneListener.onSuccess(phone);
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.showLongToastOnUiThread(mContext, msg);
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // 通过屏幕尺寸来控制dialog的尺寸
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a getMin result of 1080 gives a width of 864. The height then wraps the
        // content.
        params.width = (int) (this.getMin(ScreenUtils.getRealWidth(mContext),
                ScreenUtils.getRealHeight(mContext)) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }


}
