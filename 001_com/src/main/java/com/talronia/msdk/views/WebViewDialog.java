package com.talronia.msdk.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a URL full screen in a WebView inside a cancelable dialog, with a centred progress spinner
 * and a tappable back label drawn over it. The constructor stores the URL and sets up the window.
 * onCreate builds the views through createView, whose initWebView call configures settings, starts
 * loading and attaches clients. The WebViewClient hides the spinner once a page finishes and hides
 * the WebView on a load error; the back label dismisses the dialog.
 */
public class WebViewDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private TextView title, tv_back;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String treatyUrl;

    public WebViewDialog(Context context, String url) {
        super(context);
        this.mContext = context;
        treatyUrl = url;
        // The dialog is cancelable, so the back key closes it as well as the back label.
        this.setCancelable(true);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window size is set after the content, which makes the dialog fill the screen instead
        // of wrapping its views.
        setContentView(createView());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * FrameLayout draws children in the order they are added, so the progress bar and back label
     * sit on top of the WebView.
     */
    private View createView() {
        FrameLayout view = new FrameLayout(mContext);
        tv_back = new TextView(mContext);
        tv_back.setGravity(Gravity.START);
        tv_back.setText("返回");
        tv_back.setTextColor(Color.parseColor("#0000FF"));
        tv_back.setTextSize(20);
        mWebView = new WebView(mContext);
        mProgressBar = new ProgressBar(mContext);

        FrameLayout.LayoutParams params_tv = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params_tv.setMargins(16, 16, 16, 16);

        FrameLayout.LayoutParams params_progress = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params_progress.gravity = Gravity.CENTER;

        FrameLayout.LayoutParams params_webview = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tv_back.setLayoutParams(params_tv);
        mProgressBar.setLayoutParams(params_progress);
        // Loading starts inside this call, before the WebView is attached to the layout.
        initWebView(mWebView);
        view.addView(mWebView);
        view.addView(mProgressBar);
        view.addView(tv_back);
        tv_back.setOnClickListener(this);
        return view;
    }

    private void initWebView(WebView webView) {
        webView.requestFocus();
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVisibility(View.VISIBLE);
        // 自适应屏幕
        WebSettings webSettings = webView.getSettings();

        // With no cache, each opening fetches the page again from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Maps screen density to default zoom: 120 dpi gives CLOSE, 160 gives MEDIUM and 240 gives
        // FAR; any other value, such as 320 or 480, keeps MEDIUM.
        int densityDpi = this.mContext.getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity mDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                mDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                mDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                mDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(mDensity);

        // On Android 4.4.3 and 4.4.4 the page is reached through a small HTML page whose script
        // sets window.location to the URL, with the URL as its base. Other releases call loadUrl
        // with a Referer header equal to the same URL.
        if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
            String html = "<script>window.location.href=\"" + treatyUrl + "\";</script>";
            mWebView.loadDataWithBaseURL(treatyUrl, html, "text/html", "utf-8", null);
        } else {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", treatyUrl);
            //加载需要显示的网页
            mWebView.loadUrl(treatyUrl, extraHeaders);
        }

        // These overrides only call super, so alerts, confirms and window closing behave as in a
        // plain WebChromeClient.
        WebChromeClient webChrome = new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        };
        webView.setWebChromeClient(webChrome);
        webView.setWebViewClient(new WebViewClient() {
            // Logs each navigation; the base method returns false, so the WebView loads the URL
            // itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("WebViewDialog", "url:" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Hides the spinner after the first finished page; nothing shows it again for later
            // navigations.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d("WebViewDialog", "onReceivedSslError");
                // 默认处理会取消加载
                super.onReceivedSslError(view, handler, error);
            }

            // Hides the WebView on a load error but leaves the dialog open with the back label
            // still usable; this older callback signature is the one overridden here.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back label is wired to this listener.
        if (v == tv_back) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }


}
