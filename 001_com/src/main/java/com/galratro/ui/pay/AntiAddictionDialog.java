package com.galratro.ui.pay;

import android.content.Context;

/**
 * The anti-addiction notice (InvokeUi.invokeAntiAddictionDialog); its dialog is still to come.
 */
public class AntiAddictionDialog {

    public void showDialog(Context context) {
    }
}
