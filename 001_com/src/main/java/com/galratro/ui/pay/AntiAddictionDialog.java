/*
 * Shows a fixed, non-cancelable alert that only its single button closes.
 */
package com.galratro.ui.pay;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The anti-addiction notice (InvokeUi.invokeAntiAddictionDialog); context must be an Activity.
 */
public class AntiAddictionDialog {

    public void showDialog(Context context) {
        // The builder needs an Activity context to show a window.
        new AlertDialog.Builder(context)
                .setTitle("防沉迷提示")
                .setMessage("根据国家防沉迷规定，未成年人仅可在规定时段进入游戏，且充值受到限制。")
                .setPositiveButton("我知道了", null)
                .setCancelable(false)
                .show();
    }
}
