/*
 * Toast helpers come in a direct form, called on the main thread, and a form that posts to the
 * main looper. The progress dialog is one static shared by all screens.
 */
package com.galratro.core.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Toasts, the progress dialog and the input checks of the union SDK's screens. A check that
 * fails shows its own toast and returns false.
 */
public class UiUtil {
    /**
     * Only one dialog exists at a time, and it is replaced on each show.
     */
    private static ProgressDialog progressDialog;

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posted to the main looper, so it can be called from OkHttp's callback threads.
     */
    public static void showShortToastOnUiThread(final Context context, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showLongToastOnUiThread(final Context context, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static void runOnUiThread(Runnable runnable) {
        // A new Handler on the main looper each time; the runnable runs after the current
        // main-thread work.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean validateTel(Context context, String tel) {
        if (!ValidatorUtil.validatePhoneNum(tel)) {
            showShortToast(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean validateSmsCode(Context context, String code) {
        // Null, or anything other than 4 to 6 digits, fails.
        if (code == null || !code.matches("\\d{4,6}")) {
            showShortToast(context, "请输入正确的验证码");
            return false;
        }
        return true;
    }

    public static boolean validatePassword(Context context, String password) {
        if (!ValidatorUtil.validatePassword(password)) {
            showShortToast(context, "密码为6-20位字母、数字或下划线");
            return false;
        }
        return true;
    }

    /** An account of 4 to 20 letters, digits or underscores, and a valid password. */
    public static boolean validateInput(Context context, String account, String password) {
        // Java's \w matches ASCII letters, digits and underscore; the account is checked before
        // the password, so at most one toast shows.
        if (TextUtils.isEmpty(account) || !account.matches("\\w{4,20}")) {
            showShortToast(context, "账号为4-20位字母、数字或下划线");
            return false;
        }
        return validatePassword(context, password);
    }

    public static void showProgressDialog(Activity activity) {
        hideProgressDialog(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("请稍候...");
        // Back and outside touches do not close it; only hideProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog(Context context) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                progressDialog = null;
            }
        });
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void jumpToBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context start the browser.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setPasswordVisibility(boolean visible, EditText editText) {
        editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Keeps the cursor after the last character once the display mode changes.
        editText.setSelection(editText.getText().length());
    }
}
