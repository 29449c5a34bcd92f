/*
 * Loads the order's H5 address from the intent into a WebViewFragment with the JS bridge name, and
 * starts the payment-result query when the activity finishes.
 */
package com.dorvolin.sdk.module.pay.activity;

import android.os.Bundle;

import com.dorvolin.sdk.base.view.BaseActivity;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.core.SswlSdkManager;
import com.dorvolin.sdk.module.common.fragment.WebViewFragment;

/**
 * The pay page: the order's H5 page in a WebViewFragment, its JS bridge named "sswl". However it
 * closes (close button, back, the page's result address or its closePage()), the SDK then asks the
 * server whether the order was paid.
 */
public class PayActivity extends BaseActivity {
    public static final String JS_NAME = "sswl";
    /**
     * Taken from the intent in onCreate and sent with the result query on finish.
     */
    private String orderSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderSn = getIntent().getStringExtra(SdkConstants.ParamKey.orderSn);
        Bundle arguments = new Bundle();
        arguments.putString(WebViewFragment.URL, getIntent().getStringExtra(SdkConstants.ParamKey.h5Url));
        arguments.putString(WebViewFragment.KEY_JS_INTERACTION, JS_NAME);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(arguments);
        showFragment(fragment, SdkConstants.ViewTag.webviewTag);
    }

    @Override
    public void finish() {
        // The isFinishing check keeps a second finish call from querying twice; the query starts
        // before super.finish marks the activity as finishing.
        if (!isFinishing()) SswlSdkManager.getInstance().queryPayResult(this, orderSn);
        super.finish();
    }
}
