/*
 * Collects a real name and an ID-card number and submits them for identity verification. Confirm
 * checks that the name is non-empty, then that the ID is non-empty, then that it passes
 * ValidatorUtil.isIDCard. It then calls identityBind with UserManager's token and uid. Success
 * notifies the RealNameListener from the constructor. Closing the dialog reports a cancellation to
 * the shared identity callback held by CommonCallbacks, if one is registered.
 */
package com.galratro.core.floatview.dialog.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galratro.core.common.CommonCallbacks;
import com.galratro.core.floatview.common.FloatBaseDialog;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.listeners.RealNameListener;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.ScreenUtils;
import com.galratro.core.utils.UiUtil;
import com.galratro.core.utils.ValidatorUtil;

/**
 * Description        ：实名认证
 */
public class RealNameDialog extends FloatBaseDialog implements View.OnClickListener {


    private ImageView iv_close;
    private EditText et_name;
    private EditText et_id;

    private Button btn_confirm;

    /**
     * Snapshots of the inputs, refreshed on every confirm.
     */
    private String id_card = "";
    private String real_name = "";

    /**
     * Called only after the server accepts the verification.
     */
    private RealNameListener realNameListener;

    private AccountManager mAccountManager;

    /**
     * Outside touches do not dismiss the dialog, so closing always goes through onClick and its
     * cancellation report.
     */
    public RealNameDialog(Context context, RealNameListener listener) {
        super(context);
        setCanceledOnTouchOutside(false);
        this.realNameListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(mContext, "zk_dialog_float_real_name"));
        initView(); // 初始化界面
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 找到控件
        iv_close = (ImageView) findViewById(UIManager.getID(mContext, "zk_dialog_float_real_name_iv_close"));
        et_name = (EditText) findViewById(UIManager.getID(mContext, "zk_dialog_float_real_name_et_name"));
        et_id = (EditText) findViewById(UIManager.getID(mContext, "zk_dialog_float_real_name_et_id"));
        btn_confirm = (Button) findViewById(UIManager.getID(mContext, "zk_dialog_float_real_name_btn_confirm"));
        // 设置监听
        iv_close.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        if (v == iv_close) {
            // The cancellation is reported before the dialog is dismissed, and only when a global
            // identity callback is set.
            if (CommonCallbacks.getInstance().getIdentityCallBack() != null) {
                CommonCallbacks.getInstance().getIdentityCallBack().onFailure("实名认证取消");
            }
            this.dismiss(); // 隐藏dialog
        } else if (v == btn_confirm) {
            // Each confirm gets a fresh AccountManager before the submission runs.
            mAccountManager = new AccountManager();
            rnCertification(); // 实名认证
        }
    }


    /**
     * 实名认证
     */
    public void rnCertification() {
        real_name = et_name.getText().toString();
        id_card = et_id.getText().toString();

        // Only the first failing check shows a toast. A missing name is reported before anything
        // about the ID.
        if (TextUtils.isEmpty(real_name)) {
            UiUtil.showShortToast(mContext, "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(id_card)) {
            UiUtil.showShortToast(mContext, "身份证不能为空");
            return;
        }
        // Format is checked locally only after both fields are non-empty, so no request is sent
        // for a malformed ID.
        if (!ValidatorUtil.isIDCard(id_card)) {
            UiUtil.showShortToast(mContext, "身份证格式不正确");
            return;
        }
        // 网络获取
        mAccountManager.identityBind(
                UserManager.getInstance().getUserInfo().getAccess_token(),
                real_name, id_card,
                UserManager.getInstance().getUserInfo().getUnion_user_id(),
                new UnionCallBack() {
                    // The dialog does not dismiss itself on success. The listener is told after
                    // the toast is queued.
                    @Override
                    public void onSuccess(Object obj) {
                        UiUtil.showShortToastOnUiThread(mContext, "认证成功");
                        realNameListener.onSuccess();
                    }

                    // A server failure shows its message as a long toast and leaves the fields as
                    // typed for another try.
                    @Override
                    public void onFailure(String msg) {
                        UiUtil.showLongToastOnUiThread(mContext, msg);
                    }
                }
        );

    }


    @Override
    public void show() {
        super.show();
        // 通过屏幕尺寸来控制dialog的尺寸
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a getMin result of 1080 gives a width of 864. The height then wraps the
        // content.
        params.width = (int) (this.getMin(ScreenUtils.getRealWidth(mContext), ScreenUtils.getRealHeight(mContext)) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }


}
