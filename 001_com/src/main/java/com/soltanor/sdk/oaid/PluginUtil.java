/*
 * Implements the host's IPlugin interface, but most hooks only write a debug log. The real work is
 * the OAID: applicationInit passes the Application to OaidUtil's library setup, and getDeviceId
 * hands the lookup and its callback to OaidUtil. The class holds no state except its log tag.
 * Every instance, whether it comes from getInstance or from a public constructor, shares the
 * OaidUtil singleton.
 */
package com.soltanor.sdk.oaid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galratro.core.interfaces.IPlugin;
import com.galratro.core.interfaces.OaidCallback;
import com.galratro.core.utils.LogUtil;

import java.util.Map;

public class PluginUtil implements IPlugin {
    private String TAG = "PluginUtil";
    private static PluginUtil instance = null;

    public static PluginUtil getInstance() {
        // Lazily creates the instance using the same double-checked locking as OaidUtil. Because
        // the constructors are public, other instances can still exist.
        if (instance == null) {
            synchronized (PluginUtil.class) {
                if (instance == null) {
                    instance = new PluginUtil();
                }
            }
        }
        return instance;
    }

    public PluginUtil() {
    }

    /**
     * The Activity argument is ignored, so this constructor behaves like the no-argument one.
     */
    public PluginUtil(Activity act) {
    }

    private void pluginInit(final Context act, Map<String, String> info) {
        LogUtil.d(TAG, "init:" + act);
        // A null map is logged and ends the call early. Otherwise the map is only logged, with no
        // other effect.
        if (info == null) {
            LogUtil.d(TAG, "init param is missing!");
            return;
        }
        LogUtil.d(TAG, "init:" + info);

    }

    /**
     * applicationContext中初始化
     */
    @Override
    public void applicationInit(Application app, Map<String, String> info) {
        LogUtil.d(TAG, "applicationInit:" + app);
        // The application context is used only for logging. The Application itself goes to the
        // library setup, and it should run at startup, before getDeviceId.
        pluginInit(app.getApplicationContext(), info);
        OaidUtil.getInstance().applicationInit(app);
    }

    @Override
    public void applicationConfigurationChanged(Configuration newConfig) {
        LogUtil.d(TAG, "applicationConfigurationChanged");
    }

    @Override
    public void applicationLowMemory() {
        LogUtil.d(TAG, "applicationLowMemory");
    }

    @Override
    public void applicationTrimMemory(int level) {
        LogUtil.d(TAG, "applicationTrimMemory");
    }

    @Override
    public void applicationTerminate() {
        LogUtil.d(TAG, "applicationTerminate");
    }

    @Override
    public void init(Activity act, Map<String, String> info) {
        LogUtil.d(TAG, "init");
        pluginInit(act, info);
    }

    @Override
    public void register(Map<String, String> info) {
        // Boolean.parseBoolean returns true only for "true", ignoring case, so a missing key
        // counts as failure. A null map throws NullPointerException here.
        boolean success = Boolean.parseBoolean(info.get("success"));
        LogUtil.d(TAG, "register " + info);
        // Nothing follows the check, so success and failure both end with the log line.
        if (!success) {
            return;
        }

    }

    @Override
    public void login(Map<String, String> info) {
        // Account events are only logged. Adding behaviour here is the first effect these calls
        // would have.
        LogUtil.d(TAG, "login " + info);
    }

    @Override
    public void logout(Map<String, String> info) {
        LogUtil.d(TAG, "logout " + info);
    }

    /**
     * 提交扩展的游戏信息
     */
    @Override
    public void submitExtraData(Map<String, String> info) {
        LogUtil.d(TAG, "submitExtraData " + info);
    }

    /**
     * 创建订单
     */
    @Override
    public void order(Map<String, String> info) {
        // Order, pay and doPay have no payment logic and only log their names.
        LogUtil.d(TAG, "order");
    }

    @Override
    public void pay(Map<String, String> info) {
        LogUtil.d(TAG, "pay");
    }

    @Override
    public void doPay(Map<String, String> info) {
        LogUtil.d(TAG, "doPay");
    }

    /**
     * 渠道退出
     */
    @Override
    public void exit(Map<String, String> info) {
        LogUtil.d(TAG, "exit");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The activity lifecycle hooks below only log. Activities, bundles and results are
        // received but not read.
        LogUtil.d(TAG, "onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        LogUtil.d(TAG, "onStart");
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.d(TAG, "onPause");
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.d(TAG, "onResume");
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.d(TAG, "onNewIntent");
    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.d(TAG, "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtil.d(TAG, "onDestroy");
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtil.d(TAG, "onRestart");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtil.d(TAG, "onSaveInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.d(TAG, "onConfigurationChanged");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d(TAG, "onRequestPermissionsResult");
    }

    /**
     * 获取设备唯一标识
     */
    @Override
    public void getDeviceId(Context context, OaidCallback callback) {
        // Callers must handle both timings: failures may arrive before this call returns, while a
        // success comes later from the library's listener.
        OaidUtil.getInstance().getOAid(context, callback);
    }
}
