/*
 * Stand-in for the wrapped talronia account SDK (com.talronia.sdk.core.YXSDK), which is outside
 * code. It keeps a guest account on the device: login asks its server (stubserver.YxSdkApi,
 * through the setting sdk.server) for the guest account and a fresh token, a switch asks for a new
 * guest, logout ends the session. Billing answers unpaid. exit asks the player in a dialog.
 */
package com.talronia.sdk.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvolin.release.config.ServerSetting;
import com.talronia.sdk.utils.LogUtil;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class YXSDK {
    private static YXSDK instance;
    private boolean initialized;
    private String key;
    private String token;

    public static synchronized YXSDK getInstance() {
        if (instance == null) instance = new YXSDK();
        return instance;
    }

    public void init(Context context, String key, YXSDKListener listener) {
        initialized = !TextUtils.isEmpty(key);
        this.key = key;
        LogUtil.d("YXSDK init " + (initialized ? "ok" : "without key"));
        if (initialized) listener.onSuccess(new Bundle());
        else listener.onFailture(-1, "key为空");
    }

    public void login(Context context, final YXSDKListener listener) {
        if (!initialized) {
            listener.onFailture(-1, "未初始化");
            return;
        }
        final SharedPreferences prefs = context.getSharedPreferences("yx_sdk_guest", Context.MODE_PRIVATE);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = new OkHttpClient().newCall(new Request.Builder()
                        .url(ServerSetting.redirect("https://yxsdk-api.example/guest/login"))
                        .post(new FormBody.Builder().add("key", key).add("userid", prefs.getString("userid", "")).build())
                        .build()).execute()) {
                    JSONObject answer = new JSONObject(response.body().string());
                    if (answer.optInt("state") != 1) throw new Exception(answer.optString("msg"));
                    String userid = answer.getJSONObject("data").getString("userid");
                    prefs.edit().putString("userid", userid).apply();
                    token = answer.getJSONObject("data").getString("token");
                    final Bundle data = new Bundle();
                    data.putString("userid", userid);
                    data.putString("username", "游客" + userid.substring(2, 6));
                    data.putString("token", token);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(data);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailture(-1, "登录失败: " + e.getMessage());
                        }
                    });
                }
            }
        }).start();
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
