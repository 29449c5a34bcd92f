/*
 * A full-screen dialog using the platform black no-title fullscreen theme; its onCreate sets an
 * empty LinearLayout that matches its parent as the content.
 */
package com.talronia.msdk.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

public class YXSplashDialogBlackStyle extends Dialog {
    /**
     * Holds a platform colour resource id by default; the second constructor and setBgColor
     * replace it with whatever int is passed.
     */
    private int bgColor = android.R.color.black;


    private Context mcontext;

    public YXSplashDialogBlackStyle(Context context) {
        // The theme is fixed at construction, and both constructors use the same one.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mcontext = context;
    }



    public YXSplashDialogBlackStyle(Context context, int bgColor) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mcontext = context;
        this.bgColor = bgColor;
    }

    /**
     * 设置背景颜色
     */
    public void setBgColor(int color) {
        bgColor = color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout fatherView = new LinearLayout(mcontext);
        fatherView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(fatherView);
    }

}
