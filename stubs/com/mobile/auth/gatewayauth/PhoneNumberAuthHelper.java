/*
 * Stand-in for the carrier one-key login (number authentication) SDK. It is available where the
 * device knows its SIM's number and the app may read it (READ_PHONE_STATE); its auth page offers
 * that number (masked): logging in with it hands back a token ("600000"), going back gives
 * "700000", choosing another login "700001".
 * numberOfToken stands in for the carrier's token exchange, which the app's server calls.
 */
package com.mobile.auth.gatewayauth;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneNumberAuthHelper {
    private static final Map<String, String> issued = new ConcurrentHashMap<>();
    private static PhoneNumberAuthHelper instance;
    private Context context;
    private TokenResultListener listener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.context = context.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    /** The phone number a token was issued for; null for a token never issued. */
    public static String numberOfToken(String token) {
        return token == null ? null : issued.get(token);
    }

    /**
     * Here availability means only that the app can read the SIM's number through
     * TelephonyManager; the carrier SDK instead asks whether the cellular network can
     * authenticate, without the app reading the number.
     */
    public boolean checkEnvAvailable() {
        return number() != null;
    }

    /** The SIM's number; null where the device knows none or the app may not read the phone state or number. */
    private String number() {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number;
        try {
            number = telephony == null ? null : telephony.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
        return TextUtils.isEmpty(number) ? null : number;
    }

    /** Shows the auth page over the given activity. */
    public void getLoginToken(Context activity, int timeout) {
        final String number = number();
        if (number == null) {
            result("600008", "no SIM number", null);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("本机号码一键登录")
                .setMessage(number.substring(0, 3) + "****" + number.substring(Math.max(3, number.length() - 4)))
                .setPositiveButton("一键登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String token = UUID.randomUUID().toString();
                        issued.put(token, number);
                        result("600000", "success", token);
                    }
                })
                .setNeutralButton("其他方式登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result("700001", "user switched to another login", null);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result("700000", "user went back", null);
                    }
                })
                .show();
    }

    private void result(String code, String msg, String token) {
        String ret;
        try {
            ret = new JSONObject().put("code", code).put("msg", msg).put("token", token).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if ("600000".equals(code)) {
            listener.onTokenSuccess(ret);
        } else {
            listener.onTokenFailed(ret);
        }
    }
}
