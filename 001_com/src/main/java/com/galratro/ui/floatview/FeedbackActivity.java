/*
 * Fills the service-contact screen from SdkServiceInfoManager's feedback info, falling back to a
 * placeholder when none was loaded. The close button only finishes the activity.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galratro.core.common.bean.FeedbackInfo;
import com.galratro.core.manager.SdkServiceInfoManager;
import com.galratro.core.res.UIManager;

/**
 * The customer-service page (InvokeUi.invokeService): the service QQ numbers, phone numbers and
 * hours the SDK got from its server at init.
 */
public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_activity_feedback"));
        findViewById(UIManager.getID(this, "zk_feedback_btn_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FeedbackInfo info = SdkServiceInfoManager.getInstance().getFeedbackInfo();
        TextView qqTv = findViewById(UIManager.getID(this, "zk_feedback_tv_qq"));
        // Without info only the QQ label gets placeholder text. The phone and hours labels keep
        // their layout text.
        if (info == null) {
            qqTv.setText("暂无客服信息");
            return;
        }
        // Lists are joined with two spaces, so QQ ["123","456"] shows "客服QQ：123  456".
        qqTv.setText("客服QQ：" + TextUtils.join("  ", info.getQq()));
        ((TextView) findViewById(UIManager.getID(this, "zk_feedback_tv_tel"))).setText("客服电话：" + TextUtils.join("  ", info.getTel()));
        ((TextView) findViewById(UIManager.getID(this, "zk_feedback_tv_time"))).setText("服务时间：" + info.getTime_range());
    }
}
