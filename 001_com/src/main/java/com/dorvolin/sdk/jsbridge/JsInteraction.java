/*
 * Gives page script one call, which finishes the activity that hosts the page.
 */
package com.dorvolin.sdk.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.dorvolin.sdk.widget.x5.WebwitWebView;

/**
 * What the SDK's H5 pages may ask of the app, under the name the page was given.
 */
public class JsInteraction {
    private final Activity activity;

    public JsInteraction(Activity activity, WebwitWebView webView) {
        this.activity = activity;
    }

    /** The page is done (for the pay page: back to the game); called off the main thread. */
    @JavascriptInterface
    public void closePage() {
        // runOnUiThread posts the finish to the main thread, or runs it at once when the caller is
        // already on that thread, so finish always happens on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
