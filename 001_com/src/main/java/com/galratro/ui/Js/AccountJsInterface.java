/*
 * Holds only the BaseWebView given by setWebView; no method here reads it or is exposed to script.
 */
package com.galratro.ui.Js;

import com.galratro.ui.base.BaseWebView;

/**
 * The account bridge of the SDK's web pages: it knows the page it belongs to.
 */
public class AccountJsInterface {
    private BaseWebView webView;

    public void setWebView(BaseWebView webView) {
        this.webView = webView;
    }
}
