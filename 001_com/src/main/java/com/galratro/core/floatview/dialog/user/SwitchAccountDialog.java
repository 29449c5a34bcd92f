/*
 * Both buttons share one click handler: any click dismisses this dialog, and only confirm goes on
 * to close the float dialog and call UnionSDK.logout. The views are bound in onCreate, so onClick
 * relies on the dialog having been created.
 */
package com.galratro.core.floatview.dialog.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.galratro.core.UnionSDK;
import com.galratro.core.floatview.FloatManager;
import com.galratro.core.floatview.common.FloatBaseDialog;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.ScreenUtils;

/**
 * Description        ：切换账号: confirming closes the user centre and logs out; the game hears
 * it through the logout callback and logs in again.
 */
public class SwitchAccountDialog extends FloatBaseDialog implements View.OnClickListener {
    private View tv_cancel;
    private View tv_confirm;

    public SwitchAccountDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(mContext, "zk_dialog_float_switch_account"));
        tv_cancel = findViewById(UIManager.getID(mContext, "zk_dialog_float_switch_account_tv_cancel"));
        tv_confirm = findViewById(UIManager.getID(mContext, "zk_dialog_float_switch_account_tv_confirm"));
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
        // The views are compared by identity; the cancel button does nothing beyond the dismiss
        // above.
        if (v == tv_confirm) {
            FloatManager.getInstance().dismissFloatDialog();
            UnionSDK.getInstance().logout(mContext);
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Uses the real screen size rather than mWidth and mHeight: on a 2340 by 1080 screen the
        // width is 756, which is 0.7 of the shorter side, in either orientation, and the height
        // follows the content.
        params.width = (int) (getMin(ScreenUtils.getRealWidth(mContext), ScreenUtils.getRealHeight(mContext)) * 0.7);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }
}
