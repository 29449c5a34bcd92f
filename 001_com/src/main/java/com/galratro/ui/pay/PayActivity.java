/*
 * A host activity that exists only to show the pay dialog for the order built from its extras.
 * Dismissing the dialog finishes the activity.
 */
package com.galratro.ui.pay;

import android.app.Activity;
import android.os.Bundle;

import com.galratro.UIUtils;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;

/**
 * The pay page (InvokeUi.invokePay): a see-through screen that shows the pay dialog for the order
 * (extras "pay_user_info", "pay_info", "pay_url"), registers it with UIUtils for the page's bridge
 * and closes with it.
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayDialog dialog = new PayDialog(this, (UnionUserInfo) getIntent().getSerializableExtra("pay_user_info"),
                (PayInfo) getIntent().getSerializableExtra("pay_info"), getIntent().getStringExtra("pay_url")) {
            @Override
            public void dismiss() {
                // Dismissal, from any cause, also closes the host screen, so the see-through
                // activity never stays behind.
                super.dismiss();
                finish();
            }
        };
        // Registered before show, so the page's bridge can reach the dialog from its first load.
        UIUtils.getInstance().setPayDialog(dialog);
        dialog.show();
    }
}
