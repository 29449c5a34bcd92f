package com.galratro.ui.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorvolin.release.config.ServerSetting;
import com.galratro.UIUtils;
import com.galratro.core.common.CommonCallbacks;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.pay.PayManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.ScreenUtils;
import com.galratro.ui.Js.AccountJsInterface;
import com.galratro.ui.Js.PayJsInterface;
import com.galratro.ui.base.BaseWebView;

import java.util.HashMap;
import java.util.Map;

public class PayDialog extends Dialog {

    /**
     * show casts this to Activity, so the dialog must be built with an Activity context.
     */
    private Context mContext;
    private BaseWebView webView = null;
    /**
     * pay changes this object in place, and onCloseCurrentPage sends it to PayResultService as the
     * "order" extra, where it is read back with getSerializableExtra.
     */
    private PayInfo mPayInfo;
    /**
     * Read once here, so a pay callback registered with CommonCallbacks after construction is not
     * seen by this dialog.
     */
    private UnionCallBack mUnionCallBack;
    private UnionUserInfo mUnionUserInfo;
    /**
     * Must be non-null, because initView and initWebView call contains and startsWith on it.
     */
    private String mUrl;
    private View closeBtn;

    public PayDialog(Context context, UnionUserInfo unionUserInfo, PayInfo payInfo, String url) {
        super(context);
        mContext = context;
        mPayInfo = payInfo;
        mUnionUserInfo = unionUserInfo;
        mUrl = url;
        mUnionCallBack = CommonCallbacks.getInstance().getPayCallBack();
        // Touches outside the window are ignored; the close button, the back key and page-driven
        // calls close the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before initView calls setContentView, or the window rejects
        // it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A dim amount of 0 leaves the screen behind the transparent dialog undarkened.
            getWindow().setDimAmount(0f);
        }
        // initView needs the content view in place before initVariable adds the dismiss listener.
        initView();
        initVariable();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Size is set after super.show so the window attributes exist; on a 1080x1920 screen the
        // shorter side 1080 gives width 972 and height (int)(972*0.68) = 660.
        int width = getMin(ScreenUtils.getRealWidth((Activity) mContext), ScreenUtils.getRealHeight((Activity) mContext));
        width = (int) (width * 0.9);
        int height = (int) (width * 0.68);
        p.width = width;
        p.height = height;
        getWindow().setAttributes(p);
    }

    /**
     * Returns the smaller argument; on a tie, width is returned, which has the same value.
     */
    public int getMin(int width, int height) {
        if (width > height) {
            return height;
        } else {
            return width;
        }
    }

    protected void initVariable() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.d("onDismiss....");
                // Runs on every dismissal, whichever path caused it, and hands null to
                // UIUtils.setPayDialog.
                UIUtils.getInstance().setPayDialog(null);
            }
        });
    }

    protected void initView() {

        // Layout and ids are looked up by resource name, so the layout must contain both ids or
        // the calls below fail with a null view.
        setContentView(UIManager.getLayout(mContext, "zk_res2_activity_pay"));
        closeBtn = findViewById(UIManager.getID(mContext, "zk_res2_btn_pay_cancel"));
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // The cast requires the view with this id to be a BaseWebView.
        webView = (BaseWebView) findViewById(UIManager.getID(mContext, "zk_res2_common_webview"));
        webView.getSettings().setAppCacheEnabled(false);
        LogUtil.d("pay_ui = " + mUrl);
        // A POST with a null body to the address returned by ServerSetting.redirect is issued
        // first; the load just below starts another navigation straight after it.
        webView.postUrl(ServerSetting.redirect("https://upload.shop.example/page/pay/"), null);
        // URLs containing "alipay" load without extra headers; any other URL is sent with a
        // Referer header.
        if (mUrl.contains("alipay")) {
            webView.loadUrl(mUrl);
        } else {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", "https://upload.shop.example");
            webView.loadUrl(mUrl, extraHeaders);
        }
        PayJsInterface payJsInterface = new PayJsInterface();
        payJsInterface.setWebView(webView);
        AccountJsInterface accountJsInterface = new AccountJsInterface();
        accountJsInterface.setWebView(webView);
        // Page scripts reach payJsInterface through the global name UnionSDK; JavaScript itself is
        // switched on later, in initWebView.
        webView.addJavascriptInterface(payJsInterface, "UnionSDK");
        initWebView(webView);
    }

    private void initWebView(WebView webView) {
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.requestFocus();
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(true);
        // JavaScript must be on for the page to call the UnionSDK bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (mUrl.startsWith("weixin://wap/pay?")) { // 如果是微信的链接，直接跳到微信
            LogUtil.d("open wxpay.");
            dismissDialog();
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mUrl));
                // NEW_TASK lets the wallet activity open in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.d(e.toString());
                Toast.makeText(mContext, "设备未安装微信", Toast.LENGTH_SHORT).show();
            }
        }

        // On release strings 4.4.3 and 4.4.4 the URL is reached by a script redirect inside a page
        // whose base URL is mUrl; every other release loads it directly with the Referer header.
        if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
            // 在4.4.3与4.4.4版本中，通过脚本跳转到支付页面
            webView.loadDataWithBaseURL(mUrl, "<script>window.location.href=\"" + mUrl + "\";</script>",
                    "text/html", "utf-8", null);
        } else {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "https://upload.shop.example");
            webView.loadUrl(mUrl, extraHeaders);
        }

        // Each override defers to the default WebChromeClient behaviour.
        WebChromeClient client = new WebChromeClient() {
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
        webView.setWebChromeClient(client);
        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtil.d("shouldOverrideUrlLoading url:" + url);

                if (url.startsWith("weixin://wap/pay?")) { // 如果是微信的链接，直接跳到微信
                    LogUtil.d("open wxpay");
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        dismissDialog();
                    } catch (Exception e) {
                        LogUtil.d(e.toString());
                        Toast.makeText(mContext, "设备未安装微信", Toast.LENGTH_SHORT).show();
                        dismissDialog();
                    }
                } else if ((url.contains("platformapi/startApp")
                        || url.contains("platformapi/startapp")
                        || Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi")
                        && url.contains("startApp"))) { // 如果是支付宝的链接，直接跳到支付宝
                    LogUtil.d("open alipay");
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // CATEGORY_BROWSABLE limits the match to activities that accept links
                        // opened from a browser.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        mContext.startActivity(intent);
                        dismissDialog();
                    } catch (Exception e) {
                        LogUtil.d(e.toString());
                        Toast.makeText(mContext, "设备未安装支付宝", Toast.LENGTH_SHORT).show();
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            public void onPageFinished(WebView view, String url) { // 页面加载完成
                super.onPageFinished(view, url);
                LogUtil.d("onPageFinished");

            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.d("onReceivedSslError");
                // 证书无效时由默认实现取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the web view is hidden and the dialog stays open, with only the
                // close button left to use.
                webView.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Records the type and the extra params on the shared PayInfo, dismisses, then starts the
     * payment with the callback taken at construction.
     */
    public void pay(int type, String params) {
        LogUtil.i("PayDialog==>pay type: " + type + ", params: " + params);
        mPayInfo.setPay_type(type);
        mPayInfo.setUnion_extend(params);
        dismissDialog();
        PayManager.getInstance().pay(mContext, mPayInfo, type, mUnionCallBack);
    }

    @Override
    public void onBackPressed() {
        dismissDialog();
    }

    /**
     * Only logs and dismisses; it never shows the dialog.
     */
    public void showDialog() {
        LogUtil.d("PayDialog showDialog");
        dismissDialog();
    }

    private void dismissDialog() {
        // isShowing is logged before dismiss, so the log records the state before this call.
        LogUtil.d("PayDialog dismissDialog " + isShowing());
        dismiss();
    }

    //用来关闭当前页面。
    public void onCloseCurrentPage() {
        LogUtil.d("PayDialog onCloseCurrentPage");
        dismissDialog();

        // The status-polling service starts only when SdkInfo.isJrttAid is true, and the dialog is
        // dismissed either way.
        if (SdkInfo.getInstance().isJrttAid()) {
            Intent intent = new Intent(mContext, PayResultService.class);
            intent.putExtra("order", mPayInfo);
            mContext.startService(intent);
        }
    }

}
