/*
 * Shows a reward dialog with a title, an optional card number, an optional card password and
 * HTML-formatted content, all passed to the constructor. The values are stored first and only
 * applied to the views in initView, because the views exist only after onCreate has set the
 * layout. An empty card number or password hides both its text view and its copy button. The copy
 * buttons pass the stored values to the inherited copyText. show() sizes the window from the real
 * screen dimensions.
 */
package com.galratro.core.floatview.dialog.mall;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.floatview.common.FloatBaseDialog;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.ScreenUtils;

/**
 * Description        ：领取商品
 */
public class GainWaresDialog extends FloatBaseDialog implements View.OnClickListener {

    /**
     * Declared as a plain View because it is only used as a click target and never cast.
     */
    private View iv_close;

    private Button btn_copy_card;
    private Button btn_copy_pwd;
    private TextView tv_card;
    private TextView tv_pwd;
    private TextView tv_title;
    private TextView tv_content;
    /**
     * Set once in the constructor and only read afterwards, by initView to fill the views and by
     * onClick to copy.
     */
    private String title;
    private String cardNum;
    private String cardPwd;
    private String content;


    /**
     * Touches outside the window do not dismiss this dialog, so the close view is the dialog's own
     * way out.
     */
    public GainWaresDialog(Context context, String title,String cardNum, String cardPwd,String content) {
        super(context);
        this.title = title;
        this.cardNum = cardNum;
        this.cardPwd = cardPwd;
        this.content = content;
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name through UIManager, so initView must run after
        // setContentView or findViewById has nothing to search.
        setContentView(UIManager.getLayout(mContext, "zk_dialog_float_gain_wares"));
        initView(); // 初始化界面
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 找到控件
        iv_close = findViewById(UIManager.getID(mContext, "zk_dialog_float_gain_wares_iv_close"));
        tv_title = (TextView) findViewById(UIManager.getID(mContext, "zk_dialog_float_gain_wares_tv_title"));
        tv_content = (TextView) findViewById(UIManager.getID(mContext,  "zk_dialog_float_gain_wares_tv_content"));
        tv_card = (TextView) findViewById(UIManager.getID(mContext, "zk_dialog_float_gain_wares_tv_card"));
        tv_pwd = (TextView) findViewById(UIManager.getID(mContext, "zk_dialog_float_gain_wares_tv_card_pwd"));
        btn_copy_card = (Button) findViewById(UIManager.getID(mContext, "zk_dialog_float_gain_wares_btn_copy_card"));
        btn_copy_pwd = (Button) findViewById(UIManager.getID(mContext, "zk_dialog_float_gain_wares_btn_copy_pwd"));

        // A null or empty title leaves whatever text the layout already gives the title view.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the card row and its
        // copy button.
        if(!TextUtils.isEmpty(cardNum)){
            tv_card.setText(cardNum);
        }else{
            tv_card.setVisibility(View.GONE);
            btn_copy_card.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(cardPwd)){
            tv_pwd.setText(cardPwd);
        }else{
            tv_pwd.setVisibility(View.GONE);
            btn_copy_pwd.setVisibility(View.GONE);
        }
        // Content is always parsed as HTML and has no empty check, unlike the other three values.
        tv_content.setText(Html.fromHtml(content));
        // 设置监听
        iv_close.setOnClickListener(this);
        btn_copy_card.setOnClickListener(this);
        btn_copy_pwd.setOnClickListener(this);

    }

    @Override
    public void show() {
        super.show();
        // 通过屏幕尺寸来控制dialog的尺寸
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: if getMin returns 1080 for the real width and height, the width becomes 864 and
        // the height (int)(864*0.9) = 777.
        params.width = (int) (this.getMin(ScreenUtils.getRealWidth(mContext), ScreenUtils.getRealHeight(mContext)) * 0.8);
        params.height = (int) (params.width*0.9);
        getWindow().setAttributes(params);
    }


    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields that initView filled.
        if (v == iv_close) {
            this.dismiss(); // 隐藏dialog
        } else if (v == btn_copy_card) {
            // Guard for an empty value; the button is normally hidden in that case, so this only
            // matters if it is clicked anyway.
            if(TextUtils.isEmpty(cardNum))
                return;
            // The label string is passed to copyText together with the value being copied.
            copyText("cardNum",cardNum);
        } else if (v == btn_copy_pwd) {
            if(TextUtils.isEmpty(cardPwd))
                return;
            copyText("cardPwd",cardPwd);
        }
    }

}
