/*
 * WebView with JavaScript turned on that keeps navigation inside itself.
 */
package com.galratro.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The SDK's web pages: scripts on, and links open inside the view.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load in this view instead of being handed to a
        // browser.
        setWebViewClient(new WebViewClient());
    }
}
