/*
 * Wraps the AppLog and GameReportHelper event calls and mirrors login, registration and purchase
 * to the app's server through ReportHttpHelper. init registers observers, picks the channel,
 * starts AppLog, fills the shared ttParam map and sends an "active" report. When no ssid is
 * available yet, that report is delayed by two seconds. The later methods are gated by
 * SdkInfo.isJrttAid rather than by init. They refresh the ids in ttParam through getIds and post
 * their AppLog calls to the UI thread of the activity held by UnionSDK. Purchases are
 * de-duplicated by order id in the static orders set.
 */
package com.galratro.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IEventObserver;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.httpServer.ReportHttpHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class JrttUtil {
    private static boolean isInit = false;
    private static String TAG = "TouTiaoUtil";
    /**
     * Shared by every report: package, app id and channel from init, plus the ssid, device and
     * install ids that getIds overwrites on each call.
     */
    private static Map ttParam = new HashMap<>();
    private static HashSet<String> orders = new HashSet<>();

    /**
     * Overwrites the three id entries with AppLog's current values, which may be null or empty
     * before AppLog has loaded them. Callers run it just before reporting so the map carries the
     * latest ids.
     */
    public static void getIds() {
        ttParam.put("ssid", AppLog.getSsid());
        ttParam.put("device_id", AppLog.getDid());
        ttParam.put("install_id", AppLog.getIid());
    }
    public static void init(Context context, String tt_app_id, String umeng_channel_id){
        // Observers are added before AppLog.init, so events and id loads that happen during
        // initialisation are already logged.
        setEventObserver();
        String channel = HumeSDK.getChannel(context);
        // A non-empty channel from HumeSDK replaces the passed umeng_channel_id, and that value is
        // used both in InitConfig and as tt_channel.
        if (!TextUtils.isEmpty(channel)) {
            umeng_channel_id = channel;
        }

        InitConfig config = new InitConfig(tt_app_id, umeng_channel_id);
        config.setUriConfig(0);
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                Log.i(TAG, s, throwable);
            }
        });
        config.setEnablePlay(true);
        // 开启 AB 测试
        config.setAbEnable(true);
        config.setAutoStart(true);

        AppLog.init(context, config);

        AppLog.setEncryptAndCompress(false);

        ttParam.put("package", context.getPackageName());
        ttParam.put("tt_app_id", tt_app_id);
        ttParam.put("tt_channel", umeng_channel_id);

        // up ssid first time
        getIds();
        // This empty map is shared by both branches below, including the delayed Runnable, so it
        // must stay effectively final.
        Map data = new HashMap<>();
        // With an ssid already known, the active report goes out now. Otherwise it is sent once
        // from the main looper after 2000 ms, after getIds refreshes ttParam. There is no further
        // retry if the ssid is still empty then.
        if (!TextUtils.isEmpty(AppLog.getSsid())){
            ReportHttpHelper.getInstance().report("active", "toutiao", ttParam, data);
        } else {
            // 延迟设置 绕开ssid 为 null，上报失败
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getIds();
                    LogUtil.d(TAG + ": ssid=" + AppLog.getSsid() + ",device_id=" + AppLog.getDid() + ",install_id=" + AppLog.getIid());
                    ReportHttpHelper.getInstance().report("active", "toutiao", ttParam, data);
                }
            }, 2000);
        }

        // This does nothing unless SdkInfo.isJrttAid is true.
        onResume(context);
        // No method of this class reads isInit.
        isInit = true;
        LogUtil.d(TAG + ":init: "+"appId="+tt_app_id+",channelId="+umeng_channel_id);
    }

    /**
     * 设置 头条事件与数据监听
     */
    public static void setEventObserver() {
        LogUtil.d(TAG + ":setEventObserver: ");

        // Both observers only write what they receive to the debug log.
        AppLog.addEventObserver(new IEventObserver() {
            @Override
            public void onEvent(String s, String s1, String s2, long l, long l1, String s3) {

                LogUtil.d(TAG + ":onEvent: "+"s="+s+",s1="+s1+",s2="+s2+",s3="+s3+",l="+l+",l1="+l1);
            }

            @Override
            public void onEventV3(String s, JSONObject jsonObject) {

                LogUtil.d(TAG + ":onEventV3: "+"s="+s+",jsonObject="+jsonObject.toString());
            }
        });

        AppLog.addDataObserver(new IDataObserver() {
            @Override
            public void onIdLoaded(String s, String s1, String s2) {
                LogUtil.d(TAG + ": ssid=" + AppLog.getSsid() + ",device_id=" + AppLog.getDid() + ",install_id=" + AppLog.getIid());
            }

            @Override
            public void onRemoteIdGet(boolean b, String s, String s1, String s2, String s3, String s4, String s5) {
                LogUtil.d(TAG + ":onRemoteIdGet: ");
            }

            @Override
            public void onRemoteConfigGet(boolean b, JSONObject jsonObject) {
                LogUtil.d(TAG + ":onRemoteConfigGet: ");
            }

            @Override
            public void onRemoteAbConfigGet(boolean b, JSONObject jsonObject) {
                LogUtil.d(TAG + ":onRemoteAbConfigGet: ");
            }

            @Override
            public void onAbVidsChange(String s, String s1) {
                LogUtil.d(TAG + ":onAbVidsChange: ");
            }
        });
    }


    public static void onResume(Context context) {
        // isJrttAid gates each lifecycle and event method. init is not gated, so AppLog may be
        // started while these calls are skipped.
        if (!SdkInfo.getInstance().isJrttAid()) {
            return;
        }
        AppLog.onResume(context);
    }

    public static void onResume(Activity activity) {
        if (!SdkInfo.getInstance().isJrttAid()) {
            return;
        }
        AppLog.onResume(activity);
    }

    public static void onPause(Activity activity) {
        if (!SdkInfo.getInstance().isJrttAid()) {
            return;
        }
        AppLog.onPause(activity);
    }

    public static void setLogin(final String uid) {

        if (!SdkInfo.getInstance().isJrttAid()) {
            return;
        }

        // Runs on the calling thread before the post, so the report uses the ids AppLog held at
        // call time.
        getIds();

        Activity activity = UnionSDK.getInstance().getActivity();
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Records the login with GameReportHelper, binds later AppLog events to
                        // uid, then sends the server login report with the same uid.
                        GameReportHelper.onEventLogin("account", true);
                        AppLog.setUserUniqueID(uid);
                        // 上报登录
                        Map data = ReportHttpHelper.getInstance().getData();
                        data.put("uid", uid);
                        ReportHttpHelper.getInstance().report("login", "toutiao", ttParam, data);
                        LogUtil.d(TAG + ":setLogin: "+uid);
                    }
                }
        );
    }

    public static void logout() {

        if (!SdkInfo.getInstance().isJrttAid()) {
            return;
        }

        Activity activity = UnionSDK.getInstance().getActivity();
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Clears the unique user id set by setLogin; no server report is sent on
                        // logout.
                        AppLog.setUserUniqueID(null);
                        LogUtil.d(TAG + ":logout");
                    }
                }
        );
    }

    /**
     * Unlike the String overload, this sends the registration only to GameReportHelper, with no
     * server report.
     */
    public static void setRegister(final Context context) {

        if (!SdkInfo.getInstance().isJrttAid()) {
            return;
        }

        getIds();

        Activity activity = UnionSDK.getInstance().getActivity();
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        GameReportHelper.onEventRegister("account", true);
                        LogUtil.d(TAG + ":setRegister");
                    }
                }
        );
    }
    /**
     * GameReportHelper gets "account" as the method in this overload; the method argument goes
     * only into the server report.
     */
    public static void setRegister(final String method) {

        if (!SdkInfo.getInstance().isJrttAid()) {
            return;
        }

        getIds();

        Activity activity = UnionSDK.getInstance().getActivity();
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        GameReportHelper.onEventRegister("account", true);
                        // 上报注册
                        Map data = ReportHttpHelper.getInstance().getData();
                        data.put("method", method);
                        ReportHttpHelper.getInstance().report("register", "toutiao", ttParam, data);
                        LogUtil.d(TAG + ":setRegister");
                    }
                }
        );
    }

    public static void setPurchase(final PayInfo payInfo) {

        if (!SdkInfo.getInstance().isJrttAid()) {
            return;
        }

        // A null payInfo is dropped after the isJrttAid gate, before any order id is recorded.
        if (payInfo == null) return;

        final String order = payInfo.getOrder();
        // Checked and recorded before posting, so repeated calls for one order id send a single
        // purchase. Nothing removes entries, so this holds for the life of the process.
        if (orders.contains(order)) return;
        orders.add(order);

        getIds();

        Activity activity = UnionSDK.getInstance().getActivity();
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The total charge is divided by 100 in integer arithmetic, so the
                        // remainder is dropped (600 and 650 both become 6). The
                        // same scaled value goes into "price" below, so both reports agree.
                        GameReportHelper.onEventPurchase("游戏商品", payInfo.getProduct_name(), payInfo.getProduct_id(), payInfo.getProduct_amount(), payInfo.getPay_type()+"", payInfo.getCurrency_code(), true, payInfo.getTotal_charge()/100);

                        Map data = ReportHttpHelper.getInstance().getData();
                        data.put("type", "游戏商品");
                        data.put("product_name", payInfo.getProduct_name());
                        data.put("product_id", payInfo.getProduct_id());
                        data.put("amount", payInfo.getProduct_amount()+"");
                        data.put("pay_type", payInfo.getPay_type()+"");
                        data.put("currency_code", payInfo.getCurrency_code());
                        data.put("price", (payInfo.getTotal_charge()/100)+"");
                        // Uses the order read before posting instead of asking payInfo again.
                        data.put("order", order);
                        data.put("user_id", payInfo.getUser_id());
                        // Sends ttParam as it was refreshed by getIds just above, together with
                        // the purchase fields.
                        ReportHttpHelper.getInstance().report("purchase", "toutiao", ttParam, data);
                        LogUtil.d(TAG + ":setPurchase: "+ payInfo.toString());
                    }
                }
        );
    }
}
