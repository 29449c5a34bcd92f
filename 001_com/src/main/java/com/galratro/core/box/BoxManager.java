/*
 * Keeps one box dialog behind a lazily created singleton. show builds the dialog, or reuses it for
 * the same context, and displays it. dismissBoxDialog hides it, drops the reference and asks the
 * core SDK's user-center adapter to show its float window.
 */
package com.galratro.core.box;

import android.content.Context;

import com.galratro.core.CoreSDK;
import com.galratro.core.box.dialog.BoxDialog;

public class BoxManager {

    private static BoxManager instance  = null;

    private BoxDialog boxDialog;

    public static BoxManager getInstance() {
        if (instance == null) {
            synchronized (BoxManager.class) {
                if (instance == null) {
                    instance = new BoxManager();
                }
            }
        }
        return instance;
    }

    /**
     * The dialog is built from the context passed in, then reused for that context until
     * dismissBoxDialog clears it.
     */
    public void show(Context context) {
        if (boxDialog== null || boxDialog.mContext != context) {
            boxDialog = new BoxDialog(context);
        }
        showBoxDialog();
    }

    /**
     * 显示盒子对话框
     */
    private void showBoxDialog() {
        // Relies on boxDialog already being set, which only show does before calling this.
        boxDialog.show();
    }

    /**
     * 关闭盒子对话框并显示悬浮窗
     */
    public void dismissBoxDialog() {
        // Dismisses only a dialog that is showing, but the reference is cleared in every case, so
        // the next show builds a fresh dialog.
        if(boxDialog != null && boxDialog.isShowing())
            boxDialog.dismiss();
        boxDialog = null;
        // Runs on every call, even when no dialog existed.
        CoreSDK.getInstance().mUserCenterAdpater.showFloatWindow();
    }

    /**
     * Returns null before the first show and after any dismiss.
     */
    public BoxDialog getBoxDialog() {
        return boxDialog;
    }
}
