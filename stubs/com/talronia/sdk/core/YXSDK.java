/*
 * Stand-in for the wrapped talronia account SDK (com.talronia.sdk.core.YXSDK), which is outside
 * code. It keeps a guest account on the device: login hands out its id and a fresh token, a
 * switch makes a new guest, logout ends the session. Billing answers unpaid. exit asks the player
 * in a dialog.
 */
package com.talronia.sdk.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.talronia.sdk.utils.LogUtil;

import java.util.UUID;

public class YXSDK {
    private static YXSDK instance;
    private boolean initialized;
    private String token;

    public static synchronized YXSDK getInstance() {
        if (instance == null) instance = new YXSDK();
        return instance;
    }

    public void init(Context context, String key, YXSDKListener listener) {
        initialized = !TextUtils.isEmpty(key);
        LogUtil.d("YXSDK init " + (initialized ? "ok" : "without key"));
        if (initialized) listener.onSuccess(new Bundle());
        else listener.onFailture(-1, "key为空");
    }

    public void login(Context context, YXSDKListener listener) {
        if (!initialized) {
            listener.onFailture(-1, "未初始化");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("yx_sdk_guest", Context.MODE_PRIVATE);
        String userid = prefs.getString("userid", "");
        if (userid.isEmpty()) {
            userid = "yx" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            prefs.edit().putString("userid", userid).apply();
        }
        token = UUID.randomUUID().toString();
        Bundle data = new Bundle();
        data.putString("userid", userid);
        data.putString("username", "游客" + userid.substring(2, 6));
        data.putString("token", token);
        listener.onSuccess(data);
    }

    public void changeAccount(Context context, YXSDKListener listener) {
        context.getSharedPreferences("yx_sdk_guest", Context.MODE_PRIVATE).edit().remove("userid").apply();
        login(context, listener);
    }

    public void pay(Context context, String cpOrderID, String productName, String coinName, String serverId,
                    String serverName, String cpExt, String roleId, String roleName, int roleLevel, float price,
                    int ratio, String moid, YXSDKListener listener) {
        if (token == null) {
            listener.onFailture(-1, "未登录");
            return;
        }
        LogUtil.d("YXSDK pay " + moid + " " + productName + " " + price + " -> unpaid");
        listener.onFailture(-2, "未支付");
    }

    public void logout(Context context, YXSDKListener listener) {
        if (token == null) {
            listener.onFailture(-1, "未登录");
            return;
        }
        token = null;
        listener.onSuccess(new Bundle());
    }

    public void exit(Context context, final YXSDKListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("确定退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSuccess(new Bundle());
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onFailture(1, "继续游戏");
                    }
                })
                .show();
    }
}
