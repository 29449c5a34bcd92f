package com.galratro.ui.Js;

import com.galratro.ui.base.BaseWebView;

/**
 * The pay page's bridge (script name "UnionSDK"); its calls come with the pay screens.
 */
public class PayJsInterface {
    private BaseWebView webView;

    public void setWebView(BaseWebView webView) {
        this.webView = webView;
    }
}
