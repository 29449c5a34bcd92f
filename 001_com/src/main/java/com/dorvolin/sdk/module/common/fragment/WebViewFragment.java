/*
 * Fragment that shows a web page in a WebwitWebView, with an optional title bar, a progress bar
 * and a tap-to-retry failure panel. initArguments reads the URL and display options from the
 * argument bundle. initViews applies those options to the views, so it relies on initArguments
 * having run first. initListeners wires page events to the progress bar, title and failure panel,
 * then loads the URL. When a resolved URL contains "/result/" and the host is PayActivity, the
 * whole activity is closed.
 */
package com.dorvolin.sdk.module.common.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.jsbridge.JsInteraction;
import com.dorvolin.sdk.callback.WebViewCallback;
import com.dorvolin.sdk.layout.LogUtil;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.module.pay.activity.PayActivity;
import com.dorvolin.sdk.widget.x5.WebwitWebView;

public class WebViewFragment extends BaseFragment {
    // 传参用到的
    public static String KEY_SHOW_TOP = "show_top";
    /**
     * Keys for the argument bundle read in initArguments; the title colours are packed ints, and a
     * value of 0 means the colour is not set.
     */
    public static String KEY_TITLE_BG_COLOR = "title_bg_color";
    public static String KEY_TITLE_TEXT_COLOR= "title_text_color";
    public static String KEY_JS_INTERACTION = "js_interaction";
    public static String URL = "url";

    // 控件
    private RelativeLayout rlTop;
    private TextView tvTitle;
    private ImageView ivClose;
    private ProgressBar progressBar;
    private WebwitWebView webView;
    private LinearLayout llFailure;

    // 变量
    private String mUrl;
    private boolean showTop = true;
    private int titleBgColor;
    private int titleTextColor;
    /**
     * Name under which a JsInteraction object is exposed to page scripts; null or empty means no
     * bridge is added.
     */
    private String jsInteraction;
    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(getContext(), "com_dorvolin_fragment_webview");
    }

    @Override
    protected void initViews() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(layoutParams);
        tvTitle = (TextView) findView("tv_title");
        // The title stays hidden until onReceivedTitle gets a usable page title.
        tvTitle.setVisibility(View.GONE);
        ivClose = (ImageView) findView("iv_close");
        progressBar = (ProgressBar) findView("pb");
        webView = (WebwitWebView) findView("wv");
        llFailure = (LinearLayout) findView("ll_failure");
        rlTop = (RelativeLayout) findView("rl_top");
        // A colour of 0 is skipped, so a fully transparent value can't be applied and the layout's
        // own background stays.
        if (titleBgColor != 0) {
            rlTop.setBackgroundColor(titleBgColor);
        }

        if (titleTextColor != 0) {
            tvTitle.setTextColor(titleTextColor);
        }

        if (showTop) {
            rlTop.setVisibility(View.VISIBLE);
        } else {
            rlTop.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(jsInteraction)) {
            // The fragment's context is cast to Activity, so this fragment must be hosted directly
            // by an Activity whenever a bridge name is given.
            webView.addJavascriptInterface(new JsInteraction((Activity) getContext(), webView), jsInteraction);
        }

    }


    @Override
    protected void initArguments() {
        // A missing bundle throws here and is only printed. The fields then keep their defaults:
        // showTop true, the colours 0, the URL and bridge name null.
        try {
            Bundle bundle = getArguments();
            mUrl = bundle.getString(URL);
            showTop = bundle.getBoolean(KEY_SHOW_TOP, true);
            titleBgColor = bundle.getInt(KEY_TITLE_BG_COLOR);
            titleTextColor = bundle.getInt(KEY_TITLE_TEXT_COLOR);
            jsInteraction = bundle.getString(KEY_JS_INTERACTION);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    protected void initListeners() {
        ivClose.setOnClickListener(this);
        llFailure.setOnClickListener(this);

        // Registered before loadUrl below, so the first page's start, progress, title and error
        // events all reach these handlers.
        webView.setCallback(new WebViewCallback() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                LogUtil.i("加载失败");
                // The panel stays up until the user taps it; onClick then reloads the page and
                // hides it again.
                llFailure.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles and the literal text "null" are ignored, so the previous title, or
                // the hidden title view, is kept.
                if(TextUtils.isEmpty(title) || "null".equalsIgnoreCase(title)){
                    return;
                }
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
        });

        LogUtil.i("webview : " + mUrl);
        webView.setResultResolve(new WebwitWebView.ResultResolveCallback() {
            @Override
            public void onResult(String url) {
                if (TextUtils.isEmpty(url)){
                    return;
                }
                // For example, a URL ending in "/pay/result/ok" finishes the hosting PayActivity.
                // Any other host activity is left open.
                if (url.contains("/result/")){
                    if (getActivity() != null && getActivity() instanceof PayActivity) {
                        getActivity().finish();
                    }
                }
            }
        });
        webView.loadUrl(mUrl);


    }

    @Override
    public String getPageName() {
        return "H5页面";
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            closePage();
        } else if (v == llFailure) {
            // The page is reloaded first and the panel hidden afterwards. If the reload fails
            // again, onReceivedError shows the panel once more.
            webView.reload();
            llFailure.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e("=====> onDestroyView");
    }
}
