/*
 * Each script method becomes a call name handed to onDialog, which posts the work to the web
 * view's thread and finds the dialog only when it runs.
 */
package com.galratro.ui.Js;

import android.webkit.JavascriptInterface;

import com.galratro.UIUtils;
import com.galratro.ui.base.BaseWebView;
import com.galratro.ui.pay.PayDialog;

/**
 * The pay page's bridge (script name "UnionSDK"): the page's calls reach the pay dialog registered
 * with UIUtils, on the main thread (the page calls from the bridge's own thread). A call that comes
 * once the dialog has closed is dropped.
 */
public class PayJsInterface {
    /**
     * Must be set before the page calls in, because onDialog posts through it.
     */
    private BaseWebView webView;

    public void setWebView(BaseWebView webView) {
        this.webView = webView;
    }

    /** The player chose a pay type (params: the page's extra data); the order is made for it. */
    @JavascriptInterface
    public void pay(int type, String params) {
        onDialog("pay", type, params);
    }

    @JavascriptInterface
    public void onCloseCurrentPage() {
        onDialog("close", 0, null);
    }

    @JavascriptInterface
    public void showDialog() {
        onDialog("show", 0, null);
    }

    private void onDialog(final String call, final int type, final String params) {
        // post runs the runnable on the view's UI thread, after the bridge call has returned.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is looked up when the runnable runs, not when the page called, so a
                // dialog closed in between gives null.
                PayDialog dialog = UIUtils.getInstance().getPayDialog();
                if (dialog == null) return;
                // Any call other than "pay" and "close" ends in showDialog.
                if ("pay".equals(call)) dialog.pay(type, params);
                else if ("close".equals(call)) dialog.onCloseCurrentPage();
                else dialog.showDialog();
            }
        });
    }
}
