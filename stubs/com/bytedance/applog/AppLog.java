/*
 * Stand-in for the ByteDance AppLog attribution SDK (outside code, not served by a registry).
 * init gives this install its ids (device id, install id, ssid) and tells the data observers;
 * each event is logged under the tag "AppLog" with the app id and user, and handed to the event
 * observers. Nothing leaves the device.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final List<IEventObserver> eventObservers = new CopyOnWriteArrayList<>();
    private static final List<IDataObserver> dataObservers = new CopyOnWriteArrayList<>();
    private static InitConfig config;
    private static String did = "";
    private static String iid = "";
    private static String ssid = "";
    private static String userUniqueId;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        // Here every init makes fresh random ids and never calls onRemoteIdGet, whereas the AppLog
        // SDK gets its device ids from its servers.
        did = UUID.randomUUID().toString();
        iid = UUID.randomUUID().toString();
        ssid = UUID.randomUUID().toString();
        log("init appId=" + config.appId + " channel=" + config.channel + " did=" + did);
        for (IDataObserver observer : dataObservers) observer.onIdLoaded(did, iid, ssid);
    }

    private static void log(String msg) {
        Log.i(TAG, msg);
        if (config != null && config.logger != null) config.logger.log(msg, null);
    }

    public static String getSsid() {
        return ssid;
    }

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }

    /**
     * This only logs here; in the AppLog SDK the flag decides whether uploads are encrypted and
     * compressed.
     */
    public static void setEncryptAndCompress(boolean encrypt) {
        log("encrypt and compress " + encrypt);
    }

    public static void addEventObserver(IEventObserver observer) {
        eventObservers.add(observer);
    }

    public static void addDataObserver(IDataObserver observer) {
        dataObservers.add(observer);
    }

    public static void onResume(Context context) {
        log("session start " + context.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        log("session end " + activity.getClass().getSimpleName());
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    /** Logs the event; dropped before init, as the SDK has no app id to log it under. */
    public static void onEventV3(String event, JSONObject params) {
        if (config == null) {
            Log.w(TAG, "not initialised, event dropped: " + event);
            return;
        }
        log("event " + event + " appId=" + config.appId + " user=" + userUniqueId + " " + params);
        for (IEventObserver observer : eventObservers) observer.onEventV3(event, params);
    }
}
