/*
 * Loads the pay server's H5 address instead of an SDK page, and asks PayManager to check the order
 * once the page is left.
 */
package com.galratro.ui.pay;

import com.galratro.core.server.pay.PayManager;
import com.galratro.ui.activity.CommonWebviewActivity;

/**
 * The H5 pay page of the order (InvokeUi.invokePayRedirect, extra "h5_pay_url", as the pay server
 * gave it). When the player closes it, the pay callback hears whether the order was paid.
 */
public class PayRedirectActivity extends CommonWebviewActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("h5_pay_url");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs for both Back and the close button, because the close button calls onBackPressed.
        PayManager.getInstance().checkOrder();
    }
}
