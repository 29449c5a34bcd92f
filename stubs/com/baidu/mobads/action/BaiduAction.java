/*
 * Stand-in for the Baidu user-action (OCPC) SDK (outside code, not served by a registry). init
 * keeps the app id; each action is logged under the tag "BaiduAction" with the app id, OAID and
 * privacy status when printing is on. Actions before init are dropped. Nothing leaves the device.
 */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONObject;

public class BaiduAction {
    private static final String TAG = "BaiduAction";
    private static boolean printLog;
    private static long appId;
    private static int activateInterval;
    private static String oaid = "";
    private static int privacyStatus;

    private static void log(String msg) {
        if (printLog) Log.i(TAG, msg);
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    /**
     * appSecret is ignored here, while the Baidu SDK uses it when reporting actions.
     */
    public static void init(Context context, long userAppId, String appSecret) {
        appId = userAppId;
        log("init appId=" + appId + " package=" + context.getPackageName());
    }

    public static void setActivateInterval(Context context, int days) {
        activateInterval = days;
        log("activate interval " + activateInterval);
    }

    public static void setOaid(String id) {
        oaid = id;
    }

    public static void setPrivacyStatus(int status) {
        privacyStatus = status;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("permissions " + Arrays.toString(permissions) + " -> " + Arrays.toString(grantResults));
    }

    public static void logAction(String type) {
        logAction(type, null);
    }

    public static void logAction(String type, JSONObject params) {
        if (appId == 0) {
            Log.w(TAG, "not initialised, action dropped: " + type);
            return;
        }
        log("action " + type + " appId=" + appId + " oaid=" + oaid + " privacy=" + privacyStatus
                + (params == null ? "" : " " + params));
    }
}
