/*
 * A WebView that can be created in code or inflated from a layout, with JavaScript turned on. It
 * forwards each page and progress event to an optional WebViewCallback. Every onPageStarted URL
 * also goes to an optional ResultResolveCallback, which lets a page's address be used as a result.
 * Either listener can be set, replaced or left null at any time, because each event checks for
 * null first.
 */
package com.dorvolin.sdk.widget.x5;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvolin.release.config.ServerSetting;
import com.dorvolin.sdk.callback.WebViewCallback;

/**
 * The SDK's web view (usable in a layout): JavaScript on, its loading reported to a
 * WebViewCallback, and each page it starts handed to a ResultResolveCallback.
 */
public class WebwitWebView extends WebView {
    private WebViewCallback callback;
    /**
     * Receives the URL of every page start, before the page has loaded.
     */
    private ResultResolveCallback resultResolve;

    public interface ResultResolveCallback {
        void onResult(String url);
    }

    public WebwitWebView(Context context) {
        // Creating the view in code passes null attributes, so it goes through the same setup as
        // layout inflation.
        this(context, null);
    }

    public WebwitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The general callback runs first, then the result resolver, for the same URL.
                if (callback != null) callback.onPageStarted(view, url, favicon);
                if (resultResolve != null) resultResolve.onResult(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) callback.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This is the four-argument error callback, so it reports only the failing URL and
                // the error code, with no request object.
                if (callback != null) callback.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (callback != null) callback.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callback != null) callback.onReceivedTitle(view, title);
            }
        });
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public void setResultResolve(ResultResolveCallback resultResolve) {
        this.resultResolve = resultResolve;
    }

    /** The SDK's pages are fetched through the server setting, like its requests. */
    @Override
    public void loadUrl(String url) {
        // Only this single-argument overload is overridden, so loadUrl with extra headers, and
        // loadData, skip the redirect.
        super.loadUrl(ServerSetting.redirect(url));
    }
}
