/*
 * Reuses CommonWebviewActivity's layout, close button and web view, but always loads the fixed
 * welfare address and ignores ActivityType.
 */
package com.galratro.ui.floatview;

import com.dorvolin.release.config.ServerSetting;
import com.galratro.ui.activity.CommonWebviewActivity;

/**
 * The welfare page (InvokeUi.invokeWelfare): the SDK's welfare page on its page host.
 */
public class WelfareActivity extends CommonWebviewActivity {

    @Override
    protected String getUrl() {
        return ServerSetting.redirect("https://sdk.example/page/welfare.html");
    }
}
