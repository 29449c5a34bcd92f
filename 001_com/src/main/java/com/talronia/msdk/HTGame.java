/*
 * Serves as the single entry point for the game. It is a lazily created singleton that, on init,
 * stores the key and two ids in preferences and builds the platform by reflection. Every later
 * call goes to that platform, and most calls are skipped silently while the platform is null.
 * login needs the init flag and pay needs the login flag, both kept in BaseYXMCore. pay first gets
 * an order from the M server through MRequestManager, and only then hands the server's moid and
 * mdata to the platform.
 */
package com.talronia.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galratro.core.common.bean.SdkInfo;
import com.talronia.msdk.api.DSOrderBean;
import com.talronia.msdk.api.InitBean;
import com.talronia.msdk.api.MRequestCallBack;
import com.talronia.msdk.api.MRequestManager;
import com.talronia.msdk.api.MultiSDKUtils;
import com.talronia.msdk.api.YXMResultListener;
import com.talronia.msdk.api.sdk.Platform;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The game-facing facade of the talronia layer. init creates the platform that the app's
 * meta-data "yxm_platform" names (a class name; HuoJian_SDK when unset) and every later call is
 * handed to it.
 */
public class HTGame extends BaseYXMCore {
    private static final String DEFAULT_PLATFORM = "com.talronia.msdk.platform.HuoJian_SDK";
    private static HTGame instance;
    /**
     * Stays null until init manages to construct the class. A later failed init leaves any earlier
     * platform in place, because the field is assigned only on success.
     */
    private Platform platform;

    /**
     * Being synchronized, concurrent first calls still share one instance.
     */
    public static synchronized HTGame getInstance() {
        if (instance == null) instance = new HTGame();
        return instance;
    }

    public void init(Activity activity, String appKey, YXMResultListener listener) {
        // These values are stored before the platform is built, so anything read from
        // MultiSDKUtils during its construction already sees them. An unset pid or gid is stored
        // as "".
        MultiSDKUtils.setKey(activity, appKey);
        MultiSDKUtils.setPID(activity, getMetaData(activity, "yxm_pid"));
        MultiSDKUtils.setGID(activity, getMetaData(activity, "yxm_gid"));
        String className = getMetaData(activity, "yxm_platform");
        // An absent meta-data entry comes back as "", so it falls back to the default class.
        if (className.isEmpty()) className = DEFAULT_PLATFORM;
        sendLogNoDebug("HTGame init, platform " + className);
        try {
            // The class must be a Platform with a public (Context, InitBean, YXMResultListener)
            // constructor. A missing class, a missing constructor, a throwing constructor or a
            // wrong type all end in the catch below.
            platform = (Platform) Class.forName(className)
                    .getConstructor(Context.class, InitBean.class, YXMResultListener.class)
                    .newInstance(activity, new InitBean(appKey), listener);
        } catch (Exception e) {
            sendLogNoDebug("HTGame --> 找不到平台类: " + className + " " + e);
            listener.onFailture(-1, "找不到平台类: " + className);
        }
    }

    public void setLogoutListener(YXMResultListener listener) {
        // With no platform the listener is dropped, not kept for later.
        if (platform != null) platform.setLogoutListener(listener);
    }

    public void login(Activity activity, YXMResultListener listener) {
        // Fails at once through the listener, without touching the platform, when init has not
        // finished.
        if (platform == null || !isInitSuccess) {
            listener.onFailture(-1, "SDK未初始化");
            return;
        }
        platform.login(listener);
    }

    public void logout(Activity activity) {
        if (platform != null) platform.logout(activity);
    }

    /** Creates the order on the M server, then lets the platform take the payment. */
    public void pay(final Activity activity, final DSOrderBean order, final YXMResultListener listener) {
        // A payment needs a logged-in session, because the order request sends the stored user id.
        if (platform == null || !isLoginSuccess) {
            listener.onFailture(-1, "请先登录");
            return;
        }
        // The request runs asynchronously, and both outcomes arrive on the main thread.
        new MRequestManager(activity).createOrderRequest(order, new MRequestCallBack() {
            @Override
            public void onRequestSuccess(String body) {
                try {
                    JSONObject answer = new JSONObject(body);
                    // The state must be exactly 1. A missing state reads as 0 and fails with the
                    // server's msg, which is "" when absent.
                    if (answer.optInt("state") != 1) {
                        listener.onFailture(-1, answer.optString("msg"));
                        return;
                    }
                    // getJSONObject and getString throw when data, moid or mdata is missing, and
                    // that ends in the catch below. An exception thrown by platform.pay is caught
                    // there too.
                    JSONObject data = answer.getJSONObject("data");
                    platform.pay(activity, order, data.getString("moid"), data.getString("mdata"), listener);
                } catch (Exception e) {
                    listener.onFailture(-1, "下单失败: " + e.getMessage());
                }
            }

            @Override
            public void onRequestError(String msg) {
                listener.onFailture(-1, msg);
            }
        });
    }

    public void reportData(int actionType, HashMap<String, String> data) {
        if (platform != null) platform.reportData(actionType, data);
    }

    public void getRealNameInfo(YXMResultListener listener) {
        // Needs only a platform, not the init or login flags.
        if (platform == null) {
            listener.onFailture(-1, "SDK未初始化");
            return;
        }
        platform.getRealNameInfo(listener);
    }

    public void exitGame(Activity activity, YXMResultListener listener) {
        // With no platform the listener is never called.
        if (platform != null) platform.exitGame(activity, listener);
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // Lifecycle calls are forwarded only once a platform exists, so any that arrive before a
        // successful init are lost.
        if (platform != null) platform.onCreate(savedInstanceState, activity);
    }

    public void onStart(Activity activity) {
        if (platform != null) platform.onStart(activity);
    }

    public void onResume(Activity activity) {
        if (platform != null) platform.onResume(activity);
    }

    public void onPause(Activity activity) {
        if (platform != null) platform.onPause(activity);
    }

    public void onStop(Activity activity) {
        if (platform != null) platform.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        if (platform != null) platform.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        if (platform != null) platform.onRestart(activity);
    }

    /** The platforms take no new intents. */
    public void onNewIntent(Intent intent) {
        sendLog("HTGame --> onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (platform != null) platform.onActivityResult(requestCode, resultCode, data);
    }

    /** The app's meta-data value for name, or "" when it is not set. */
    private static String getMetaData(Context context, String name) {
        String value = SdkInfo.getMetaData(context, name);
        return value == null ? "" : value;
    }
}
