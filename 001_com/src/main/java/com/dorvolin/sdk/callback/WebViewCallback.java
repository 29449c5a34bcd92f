/*
 * Each method has the same parameters as the WebViewClient or WebChromeClient method of the same
 * name; newProgress runs from 0 to 100.
 */
package com.dorvolin.sdk.callback;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * What a WebwitWebView tells its page about loading: start, progress, title, end or failure.
 */
public interface WebViewCallback {
    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);
}
