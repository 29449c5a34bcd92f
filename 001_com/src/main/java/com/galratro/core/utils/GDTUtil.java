/*
 * Wraps the GDTAction and ActionUtils tracking calls and mirrors events to the app's own server
 * through ReportHttpHelper. init must run first: it starts GDTAction, fills the shared gdtParam
 * map, sets isInit and sends an "active" report. While isInit is false, every reporting method
 * returns without acting. Login, register and purchase are posted to the UI thread of the activity
 * held by UnionSDK, and register and purchase send gdtParam as their report parameters. Purchases
 * are de-duplicated by order id for the life of the process.
 */
package com.galratro.core.utils;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.httpServer.ReportHttpHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class GDTUtil {
    /**
     * Set by init or setIsInit; read through isIsInit as the gate for every reporting method.
     */
    private static boolean isInit = false;
    private static String TAG = "GDTUtil";
    /**
     * Filled once by init and reused as the parameter map of the register and purchase reports.
     */
    private static Map gdtParam = new HashMap<>();
    /**
     * Order ids already reported. Nothing removes entries, so each order is reported at most once
     * per process.
     */
    private static HashSet<String> orders = new HashSet<>();
    public static void setIsInit(boolean isInit){
        GDTUtil.isInit = isInit;
    }
    public static void init(final Application app, final String gdt_action_id, final String gdt_action_key, final String channel) {
        // The no-argument callback also logs START_APP; the one taking a String only writes it to
        // the debug log.
        GDTAction.init(app, gdt_action_id, gdt_action_key, ChannelType.CHANNEL_TENCENT, channel, new GDTAction.a_2() {
            @Override
            public void a() {
                LogUtil.d(TAG + ": gdt init finish");
                GDTAction.logAction("START_APP");
            }

            @Override
            public void a(String s) {
                LogUtil.d(TAG + ": gdt init finish:"+s);
            }
        });

        gdtParam.put("package", app.getPackageName());
        gdtParam.put("gdt_action_id", gdt_action_id);
        gdtParam.put("gdt_action_key", gdt_action_key);
        gdtParam.put("gdt_action_channel", channel);

        // Set without waiting for the GDTAction callback, so the gated methods work as soon as
        // init returns.
        setIsInit(true);

        // 上报广点通激活
        Map param = new HashMap<>();
        param.put("gdt_action_id", gdt_action_id);
        param.put("gdt_action_key", gdt_action_key);
        param.put("gdt_action_channel", channel);
        Map data = new HashMap<>();
        ReportHttpHelper.getInstance().report("active", "gdt", param, data);
        // Stores false under gdt_first; nothing in this class reads it.
        PreferenceUtil.putBoolean(app.getApplicationContext(), "gdt_first", false);
        LogUtil.d(TAG + ": init success");
    }

    public static void setPrivateController(final String imei) {

        // Ignored for a null or empty IMEI and before init. Otherwise GDTAction gets a controller
        // that returns this IMEI and reports phone-state access as allowed.
        if (TextUtils.isEmpty(imei)) return;

        if (!isIsInit()) return;
        GDTAction.setPrivateController(new PrivateController() {
            @Override
            public String getDevImei() {
                return imei;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }
        });
    }

    /**
     * Unlike the no-argument variant, this calls gdtListener.onSuccess after logging START_APP.
     * The listener is not called when init has not run.
     */
    public static void onResume(GDTUtil.GDTListener gdtListener) {
        LogUtil.d(TAG + ": onResume success"+isIsInit());
        if (!isIsInit()) return;
        GDTAction.logAction("START_APP");
        gdtListener.onSuccess();
        LogUtil.d(TAG + ": onResume success");
    }

    /**
     * 上报广点通启动行为 START_APP
     */
    public static void onResume() {
        if (!isIsInit()) return;
        GDTAction.logAction("START_APP");
        LogUtil.d(TAG + ": onResume success");
    }

    public static void setLogin(final String uid) {
        if (!isIsInit()) return;
        // Needs UnionSDK to hold a non-null activity; the Runnable runs later on its UI thread,
        // after this method has returned.
        Activity activity = UnionSDK.getInstance().getActivity();
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        GDTAction.setUserUniqueId(uid);
                        ActionUtils.onLogin("account", true);
                        LogUtil.d(TAG + ": setLogin success");
                    }
                }
        );
    }

    public static void setRegister(final String method) {
        if (!isIsInit()) return;
        Activity activity = UnionSDK.getInstance().getActivity();
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        ActionUtils.onRegister(method, true);
                        // The method name goes both to ActionUtils.onRegister and into the server
                        // report data.
                        Map data = ReportHttpHelper.getInstance().getData();
                        data.put("method", method);
                        ReportHttpHelper.getInstance().report("register", "gdt", gdtParam, data);
                        LogUtil.d(TAG + ": setRegister success");
                    }
                }
        );
    }

    public static void setPurchase(final PayInfo payInfo) {
        if (!isIsInit()) return;
        String order = payInfo.getOrder();
        // The order is recorded before the UI-thread post, so a second call with the same id is
        // dropped even if the first has not run yet; a null id is stored like any other.
        if (orders.contains(order)) return;
        orders.add(order);
        Activity activity = UnionSDK.getInstance().getActivity();
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The total charge is passed unscaled here and sent as price below, so the
                        // tracking call and the server report carry the same amount.
                        ActionUtils.onPurchase("游戏商品", payInfo.getProduct_name(), payInfo.getProduct_id(), payInfo.getProduct_amount(), payInfo.getPay_type()+"", payInfo.getCurrency_code(), payInfo.getTotal_charge(), true);
                        Map data = ReportHttpHelper.getInstance().getData();
                        data.put("type", "游戏商品");
                        data.put("product_name", payInfo.getProduct_name());
                        data.put("product_id", payInfo.getProduct_id());
                        data.put("amount", payInfo.getProduct_amount()+"");
                        data.put("pay_type", payInfo.getPay_type()+"");
                        data.put("currency_code", payInfo.getCurrency_code());
                        data.put("price", payInfo.getTotal_charge()+"");
                        data.put("order", payInfo.getOrder());
                        data.put("user_id", payInfo.getUser_id());
                        ReportHttpHelper.getInstance().report("purchase", "gdt", gdtParam, data);
                        LogUtil.d(TAG + ": setPurchase success");
                    }
                }
        );
    }

    /**
     * Passed to onResume, which calls onSuccess once START_APP has been logged.
     */
    public interface GDTListener {
        void onSuccess();
    }

    public static boolean isIsInit() {
        return isInit;
    }
}
