/*
 * Opens the SDK's screens. Activities are started with an Intent that carries extras, and dialogs
 * are shown as DialogFragments on the calling activity's fragment manager. Every method that shows
 * a dialog casts the Context to Activity, so it needs an Activity context. Several activity starts
 * set FLAG_ACTIVITY_NEW_TASK so that they also work from a non-Activity context. Each target
 * screen has to read back the extra keys written here.
 */
package com.sdk.invoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.IReflex;
import com.galratro.ui.activity.CommonWebviewActivity;
import com.galratro.ui.activity.ExitActivity;
import com.galratro.ui.floatview.AccountActivity;
import com.galratro.ui.floatview.FeedbackActivity;
import com.galratro.ui.floatview.WelfareActivity;
import com.galratro.ui.pay.AntiAddictionDialog;
import com.galratro.ui.pay.PayActivity;
import com.galratro.ui.pay.PayRedirectActivity;
import com.galratro.ui2.activity.AutoRegisterActivity;
import com.galratro.ui2.activity.FragmentCommonContainerActivity;
import com.galratro.ui2.activity.FragmentContainerActivity;
import com.galratro.ui2.activity.dialog.BindIDCardDialog;
import com.galratro.ui2.activity.dialog.BindPhoneDialog;
import com.galratro.ui2.activity.dialog.LoginDialog;

/**
 * InvokeUi类，主要进行UI界面的反射
 *
 */
public class InvokeUi implements IReflex {

    @Override
    public void invokeMain(Context context, UserInfo userInfo) {
        // A non-null userInfo with a non-empty account shows the login dialog. A null userInfo, or
        // one with an empty account, opens the fragment container and passes the info, even if it
        // is null, under "user_info".
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getUserAccount())){
            // The cast requires an Activity context, since any other Context throws
            // ClassCastException before the dialog appears.
            new LoginDialog().show(((Activity)context).getFragmentManager(),"LoginDialog");
        }else {
            Intent intent = new Intent();
            intent.setClass(context, FragmentContainerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_info", userInfo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public void invokeAutoRegisterActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AutoRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void invokePay(Context context, UnionUserInfo userInfo, PayInfo payInfo, String payUrl) {
        Intent intent = new Intent();
        intent.setClass(context, PayActivity.class);
        Bundle bundle = new Bundle();
        // PayActivity reads these three keys. The URL string goes through putSerializable because
        // String is Serializable.
        bundle.putSerializable("pay_user_info",userInfo);
        bundle.putSerializable("pay_info", payInfo);
        bundle.putSerializable("pay_url",payUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void invokeExit(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is set here, so this start follows Android's rule for starts
        // from an Activity and expects the caller to pass one.
        Intent intent = new Intent();
        intent.setClass(context, ExitActivity.class);
        context.startActivity(intent);
    }

    public void invokeService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedbackActivity.class);
        // The flag is set whatever the Context is, so callers may pass an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void invokeCommonWebview(Context context, String type) {
        Intent intent = new Intent(context, CommonWebviewActivity.class);
        intent.putExtra("ActivityType", type);
        // Android needs FLAG_ACTIVITY_NEW_TASK only when the start comes from a non-Activity
        // context. An Activity caller keeps the web view in its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void invokeUserCenter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AccountActivity.class);
        // The "type" extra carries a fixed label string that AccountActivity receives.
        intent.putExtra("type", "我的账号");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void invokeWelfare(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WelfareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public void invokeBindPhoneUI(Context context, boolean windowCancelable, String accessToken, String uid) {
        // The token, uid and cancelable setting are all set before show(), so the dialog has them
        // when it is attached. The context must be an Activity.
        BindPhoneDialog bindPhoneDialog = new BindPhoneDialog();
        bindPhoneDialog.setAccessToken(accessToken);
        bindPhoneDialog.setUid(uid);
        bindPhoneDialog.setWindowCancelable(windowCancelable);
        bindPhoneDialog.show(((Activity)context).getFragmentManager(),"BindPhoneDialog");
    }


    public void invokeBindIDCardUI(Context context, boolean windowCancelable, String accessToken, String uid) {
        // Built the same way as the phone dialog: the fields are set first, then the dialog is
        // shown on the Activity's fragment manager.
        BindIDCardDialog bindIDCardDialog = new BindIDCardDialog();
        bindIDCardDialog.setAccessToken(accessToken);
        bindIDCardDialog.setUid(uid);
        bindIDCardDialog.setWindowCancelable(windowCancelable);
        bindIDCardDialog.show(((Activity)context).getFragmentManager(),"BindIDCardDialog");
    }

    public void invokePayRedirect(Context context, String h5PayUrl) {
        Intent intent = new Intent();
        intent.setClass(context, PayRedirectActivity.class);
        // PayRedirectActivity receives the H5 payment URL under "h5_pay_url".
        intent.putExtra("h5_pay_url",h5PayUrl);
        context.startActivity(intent);
    }


    public void invokeAntiAddictionDialog(Context context) {
        new AntiAddictionDialog().showDialog(context);
    }

    /**
     * Started for a result, so FragmentCommonContainerActivity's result comes back to the
     * activity's onActivityResult with this requestCode. The type travels as an int extra.
     */
    public static void invokeFragmentCommonContainer(Activity activity, final int type, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, FragmentCommonContainerActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void invokeFragmentCommonContainer(Context context, final int type) {
        // Type 13 is routed to FeedbackActivity in a new task, just as invokeService does. Every
        // other type opens the container without a flag and without a result.
        if (type == 13) {
            Intent intent = new Intent();
            intent.setClass(context, FeedbackActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, FragmentCommonContainerActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }




}
