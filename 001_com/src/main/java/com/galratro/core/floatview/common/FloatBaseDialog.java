/*
 * Base Dialog for the floating panels. It removes the title, sets a transparent background with no
 * dimming, and switches to fullscreen or translucent system bars depending on the API level. It
 * also records the real screen size and offers a clipboard copy helper and a show() that handles
 * devices with a navigation bar.
 */
package com.galratro.core.floatview.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.ScreenUtils;
import com.galratro.core.utils.UiUtil;

public class FloatBaseDialog extends Dialog {

    public Activity mContext;
    public int mWidth;
    public int mHeight;

    /**
     * context must be an Activity, because it is cast here and later used for the screen size and
     * clipboard access.
     */
    public FloatBaseDialog(final Context context) {
        super(context);
        mContext = (Activity) context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // Below API 19 only fullscreen is set; from API 19 on, the status and navigation bars are
        // made translucent instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //获取屏幕真实宽高
        mWidth = ScreenUtils.getRealWidth(mContext);
        mHeight = ScreenUtils.getRealHeight(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //透明背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉阴影，见文档Window.getDimAmount说明
        getWindow().setDimAmount(0f);
    }

    @Override
    public void onContentChanged() {
        LogUtil.d("FloatBaseDialog", "onContentChanged...");
        super.onContentChanged();
    }

    /**
     * Return the smaller or larger side whatever the orientation; for example, 1920 and 1080 give
     * 1080 and 1920.
     */
    public int getMin(int width, int height) {
        return width > height ? height : width;
    }

    public int getMax(int width, int height) {
        return width > height ? width : height;
    }

    public void copyText(String label, String text) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(label, text);
        // The success toast appears only when the clipboard service was found and the clip was
        // set.
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
            UiUtil.showShortToastOnUiThread(mContext, "\u590d\u5236\u6210\u529f");
        }
    }

    @Override
    public void show() {
        // With a navigation bar, the not-focus flags are set before super.show(),
        // hideNavigationBar runs once the window is showing, and the flags are cleared last.
        if (NavigationBarUtil.hasNavigationBar(mContext)) {
            NavigationBarUtil.setNotFocusFlags(getWindow());
            super.show();
            NavigationBarUtil.hideNavigationBar(getWindow());
            NavigationBarUtil.clearNotFocusFlags(getWindow());
        } else {
            super.show();
        }
    }
}
