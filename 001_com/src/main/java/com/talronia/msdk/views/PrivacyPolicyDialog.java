/*
 * Builds in code a non-cancelable consent dialog with a title, a message whose two bracketed
 * document titles are clickable, and decline and agree buttons. The constructors set up the window
 * before onCreate, which then builds the view through createView. Tapping a title opens a
 * WebViewDialog over this dialog. Tapping a button dismisses the dialog and then reports onAgree
 * or onDeny to the optional PrivacyPolicyCallback.
 */
package com.talronia.msdk.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.release.config.ServerSetting;
import com.talronia.sdk.utils.LogUtil;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Button agree, cancel;
    private TextView text;
    /**
     * Null when the one-argument constructor is used; onClick checks for that before calling it.
     */
    private PrivacyPolicyCallback mPrivacyPolicyCallback;

    public PrivacyPolicyDialog(Context context) {
        super(context);
        // With cancel disabled, the back key and outside touches do not close the dialog, so only
        // the two buttons do.
        this.setCancelable(false);
        mContext = context;
        // Feature requests must come before content is set; setContentView runs later in onCreate,
        // so this order holds.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable with no colour is fully transparent, so only the white LinearLayout
        // built in createView shows.
        this.getWindow().setBackgroundDrawable(new ColorDrawable());
        // Before KitKat the window is made fullscreen; from KitKat on, the status and navigation
        // bars are made translucent instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Same window setup as the one-argument constructor, plus the callback that onClick reports
     * the user's choice to.
     */
    public PrivacyPolicyDialog(Context context, PrivacyPolicyCallback privacyPolicyCallback) {
        super(context);
        this.setCancelable(false);
        mContext = context;
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        mPrivacyPolicyCallback = privacyPolicyCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView());
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Returns the smaller side, or width when they are equal; for example, getMin(1080, 1920)
     * gives 1080.
     */
    public int getMin(int width, int height) {
        if (width > height) {
            return height;
        } else {
            return width;
        }
    }

    private String fileName;
    private DownloadManager.Request request;
    private boolean isDownloading = false;
    private boolean canInstall = false;

    /**
     * Builds the whole layout without XML: a vertical white LinearLayout holding the title, the
     * message, the decline button and then the agree button, so decline sits above agree.
     */
    @SuppressLint("SetTextI18n")
    private View createView() {
        LinearLayout view = new LinearLayout(mContext);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        String str = "请认真阅读《用户协议》和《隐私政策》的全部内容。\n点击“同意”即表示您已阅读并同意全部条款。\n" +
                "我们将可能申请并使用以下权限：\n"+
                " ·存储权限(用于游戏存档，日志文件内容缓存和文件内容下载管理)\n"+
                " ·电话权限(用于适配设备和支付安全使用)";
        TextView text_title = new TextView(mContext);
        text_title.setGravity(Gravity.CENTER);
        text_title.setText("用户协议和隐私政策");
        text_title.setTextColor(Color.parseColor("#000000"));
        text_title.setTextSize(16);
        TextView text_msg = new TextView(mContext);
        text_msg.setGravity(Gravity.START);
        text_msg.setTextColor(Color.parseColor("#343434"));
        text_msg.setTextSize(12);
        SpannableString spannableStr = new SpannableString(str);
        String xystr = "《用户协议》";
        String zcstr = "《隐私政策》";
        // Span bounds come from searching the message text, so both titles must stay in str
        // exactly as written; a missing one gives -1 and setSpan throws. Five characters precede
        // the six-character first title, so xytart is 5 and xyend is 11; one character follows, so
        // zctart is 12 and zcend is 18.
        int xytart = str.indexOf(xystr);
        int xyend = xytart + xystr.length();
        int zctart = str.indexOf(zcstr);
        int zcend = zctart + zcstr.length();

        // This click span opens the agreement page in a WebViewDialog on top of this dialog; its
        // draw state removes the default link colour and underline.
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.TRANSPARENT);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                LogUtil.d("点击用户协议");
                WebViewDialog dialog = new WebViewDialog(mContext, ServerSetting.redirect("https://h5.example/page/user_agreement.html"));
                dialog.show();
            }
        }, xytart, xyend, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Works like the span above, but over the second title and opening the policy page.
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.TRANSPARENT);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                LogUtil.d("点击隐私政策");
                WebViewDialog dialog = new WebViewDialog(mContext, ServerSetting.redirect("https://h5.example/page/privacy_policy.html"));
                dialog.show();
            }
        }, zctart, zcend, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // These spans colour both titles; #99ff4300 is ARGB, so it is an orange-red with alpha
        // 0x99 (153 of 255, about 60% opaque).
        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#99ff4300")), xytart, xyend, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#99ff4300")), zctart, zcend, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        text_msg.setText(spannableStr);
        // Replaces the #343434 set above, so text outside the spans draws in 60% opaque black.
        text_msg.setTextColor(Color.parseColor("#99000000"));
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        text_msg.setMovementMethod(LinkMovementMethod.getInstance());

        agree = new Button(mContext);
        agree.setGravity(Gravity.CENTER);
        agree.setTextColor(Color.parseColor("#ffffff"));
        agree.setBackgroundColor(Color.parseColor("#33a0d3"));
        agree.setText("同  意");
        agree.setTextSize(14);
        cancel = new Button(mContext);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.parseColor("#343434"));
        cancel.setBackgroundColor(Color.parseColor("#ffffff"));
        cancel.setText("不同意");
        cancel.setTextSize(14);
        // Both buttons share this dialog as their listener; onClick tells them apart by reference.
        cancel.setOnClickListener(this);
        agree.setOnClickListener(this);
        LinearLayout.LayoutParams params_layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_layout.setMargins(22, 0, 22, 0);
        LinearLayout.LayoutParams params_msg = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, not dp, so their size on screen varies with display density.
        params_msg.setMargins(20, 10, 20, 16);
        params_msg.gravity = Gravity.START;
        LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_button.setMargins(0, 4, 0, 0);
        // The title and the message share one LayoutParams object, so they get the same margins.
        view.addView(text_title, params_msg);
        view.addView(text_msg, params_msg);
        view.addView(cancel, params_button);
        view.addView(agree, params_button);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses first and then reports. A view that is neither button is ignored.
        if (v == agree) {
            dismiss();
            if (mPrivacyPolicyCallback != null) {
                mPrivacyPolicyCallback.onAgree();
            }
        } else if (v == cancel) {
            dismiss();
            if (mPrivacyPolicyCallback != null) {
                mPrivacyPolicyCallback.onDeny();
            }
        }
    }

    /**
     * A tap on either button triggers exactly one of these two methods, and it runs after dismiss
     * has been called.
     */
    public interface PrivacyPolicyCallback {
        public void onAgree();

        public void onDeny();
    }
}
