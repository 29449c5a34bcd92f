/*
 * A Dialog base that sets up its window in the constructor: no title, transparent background, no
 * dimming, and fullscreen or translucent system bars depending on API level. It also records the
 * screen's real width and height for subclasses to size from. show calls DensityUtils.setCurrent
 * before display, and the dismiss listener added in onCreate calls setDefault, so the two calls
 * bracket each showing. When a navigation bar exists, show makes the window non-focusable across
 * super.show, hides the bar, then clears those flags. It also offers min and max helpers and a
 * clipboard copy that shows a toast.
 */
package com.galratro.core.box.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.galratro.core.floatview.common.NavigationBarUtil;
import com.galratro.core.utils.DensityUtils;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.ScreenUtils;
import com.galratro.core.utils.UiUtil;

public class BoxBaseDialog extends Dialog {
    public Context mContext;
    public int mWidth;
    public int mHeight;

    public BoxBaseDialog(Context context) {
        super(context);
        // The cast means the context must be an Activity; any other Context throws
        // ClassCastException here.
        mContext = (Activity) context;
        // requestFeature has to run before any content is set, so it sits in the constructor,
        // ahead of a subclass's setContentView in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);
        // Below API 19 the status bar is hidden; from 19 on, both the status and navigation bars
        // become translucent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//19
            // 全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 透明状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // 透明导航栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Measured once, at construction; subclasses read these fields when sizing the window.
        mWidth = ScreenUtils.getRealWidth((Activity) mContext);
        mHeight = ScreenUtils.getRealHeight((Activity) mContext);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // show 时设置 DensityUtils.setCurrent，dismiss 时恢复 DensityUtils.setDefault
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DensityUtils.setDefault((Activity) mContext);
            }
        });
    }

    @Override
    public void onContentChanged() {
        LogUtil.d("FloatBaseDialog", "onContentChanged...");
        super.onContentChanged();
    }


    /**
     * For example, getMin(1080, 2340) returns 1080; when the values are equal, either one is
     * returned.
     */
    public int getMin(int num, int num2) {
        return num > num2 ? num2 : num;
    }

    public int getMax(int num, int num2) {
        return num > num2 ? num : num2;
    }

    /**
     * contentKey becomes the clip label; the toast appears only when a clipboard manager is
     * returned.
     */
    public void copyText(String contentKey, String content) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(contentKey, content);
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
            UiUtil.showShortToastOnUiThread(mContext, "复制成功");
        }
    }

    @Override
    public void show() {
        // Dialog.onCreate runs inside the first super.show, so setCurrent here takes effect before
        // a subclass inflates its layout.
        DensityUtils.setCurrent((Activity) mContext);
        if (NavigationBarUtil.hasNavigationBar(mContext)) {
            // The not-focusable flags stay set only across super.show; the bar is hidden and the
            // flags cleared afterward, so the window can take focus again.
            NavigationBarUtil.setNotFocusFlags(getWindow());

            super.show();

            NavigationBarUtil.hideNavigationBar(getWindow());
            NavigationBarUtil.clearNotFocusFlags(getWindow());
        } else {
            super.show();
        }

    }

}
