/*
 * Shows the accumulated SDK log in a full-screen, see-through dialog, with one button that copies
 * the log to the system clipboard and one that closes the dialog. The text comes from the
 * AssistHelper singleton: initView fills the view once from AssistHelper.getLog, and AssistHelper
 * pushes the whole log in again through setLog whenever a line is added. The constructor sets the
 * window flags, and onCreate clears the background and the dim before the layout is inflated.
 */
package com.galratro.ui.assist;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.res.UIManager;
import com.galratro.core.utils.UiUtil;

public class AssistDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Kept for looking up layout and view ids by name through UIManager and for getting the
     * clipboard service.
     */
    private Context mContext;
    private Button copy;
    private Button close;
    private TextView textView;


    public AssistDialog(Context context) {
        super(context);
        mContext = context;

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // Below KitKat only FLAG_FULLSCREEN is set. From 4.4 on, the translucent status and
        // navigation flags are added as well, so the content can draw behind the system bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // 4.4才出来这透明模式
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }

    /**
     * Posting to textView runs the update on the UI thread, so the log can be passed from any
     * thread. textView is only assigned in initView, so onCreate must have run before this is
     * called.
     */
    public void setLog(final String log) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(log);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置透明背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A dim amount of 0 leaves whatever is behind the dialog undarkened, which fits the
            // transparent background set above.
            getWindow().setDimAmount(0);
        }
        initView();
        // Set after the content so the dialog fills the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initView() {
        // The layout and the view ids are resolved by name at runtime through UIManager.
        setContentView(
                UIManager.getLayout(mContext, "zk_dialog_assist"));
        textView = findViewById( UIManager.getID(mContext, "zk_dialog_assist_tv"));
        copy = findViewById(UIManager.getID(mContext, "zk_dialog_assist_enter_btn_copy"));
        close = findViewById(UIManager.getID(mContext, "zk_dialog_assist_enter_btn_close"));

        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(AssistHelper.getInstance().getLog());
            }
        });

        copy.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by comparing the view with the stored references, not by view
        // id.
        if (v == copy) {
            copyText();
        }else if (v == close) {
            this.dismiss();
        }
    }

    private void copyText() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("log",  AssistHelper.getInstance().getLog());
        // 将ClipData内容放到系统剪贴板里。
        if (cm != null){
            cm.setPrimaryClip(mClipData);
            UiUtil.showShortToastOnUiThread(mContext, "复制成功");
        }
    }

}
