/*
 * Stand-in for the Tencent GDT user-action SDK (outside code, not served by a registry). init
 * keeps the action set and tells the callback it is ready; each action is logged under the tag
 * "GDTAction" with the action set id, user and (when the app allows it) IMEI. Actions before
 * init are dropped. Nothing leaves the device.
 */
package com.qq.gdt.action;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    private static final String TAG = "GDTAction";
    private static String actionSetId;
    private static String channel;
    private static String userUniqueId;
    private static PrivateController privateController;

    /** The init callback, under the name the SDK's build gives it. */
    public interface a_2 {
        void a();

        void a(String msg);
    }

    /**
     * appSecretKey is ignored here, though the real SDK needs it to report actions; the callback's
     * failure method a(String) is never called, and init always succeeds at once.
     */
    public static void init(Application app, String userActionSetId, String appSecretKey, ChannelType channelType,
                            String channelId, a_2 callback) {
        actionSetId = userActionSetId;
        channel = channelType + ":" + channelId;
        Log.i(TAG, "init actionSet=" + actionSetId + " channel=" + channel + " app=" + app.getPackageName());
        callback.a();
    }

    public static void setPrivateController(PrivateController controller) {
        privateController = controller;
    }

    public static void setUserUniqueId(String id) {
        userUniqueId = id;
    }

    public static void logAction(String type) {
        logAction(type, null);
    }

    public static void logAction(String type, JSONObject params) {
        if (actionSetId == null) {
            Log.w(TAG, "not initialised, action dropped: " + type);
            return;
        }
        String imei = privateController != null && privateController.isCanUsePhoneState() ? privateController.getDevImei() : "";
        Log.i(TAG, "action " + type + " actionSet=" + actionSetId + " user=" + userUniqueId + " imei=" + imei
                + (params == null ? "" : " " + params));
    }
}
