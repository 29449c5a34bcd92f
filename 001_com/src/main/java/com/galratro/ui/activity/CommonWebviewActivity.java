/*
 * Shows one SDK web page full screen. onCreate inflates the layout by resource name, wires the
 * close button to Back and loads whatever getUrl returns into the BaseWebView. Subclasses change
 * only getUrl.
 */
package com.galratro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dorvolin.release.config.ServerSetting;
import com.galratro.core.res.UIManager;
import com.galratro.ui.base.BaseWebView;

/**
 * The SDK's web page (InvokeUi.invokeCommonWebview): the page named by the extra "ActivityType"
 * (e.g. "agreement") on the SDK's page host, with a close button.
 */
public class CommonWebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_activity_common_webview"));
        findViewById(UIManager.getID(this, "zk_common_webview_btn_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes through onBackPressed, so a subclass that overrides Back, such as
                // PayRedirectActivity, also reacts to the close button.
                onBackPressed();
            }
        });
        ((BaseWebView) findViewById(UIManager.getID(this, "zk_res2_common_webview"))).loadUrl(getUrl());
    }

    protected String getUrl() {
        // With ActivityType "agreement" the address ends in /page/agreement.html, and
        // ServerSetting.redirect then rewrites it.
        return ServerSetting.redirect("https://sdk.example/page/" + getIntent().getStringExtra("ActivityType") + ".html");
    }
}
