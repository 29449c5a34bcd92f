/*
 * Stand-in for the Tencent GDT user-action SDK's standard actions (outside code, not served by a
 * registry): each one is a GDTAction action with its fields.
 */
package com.qq.gdt.action;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionUtils {

    public static void onRegister(String method, boolean isSuccess) {
        action("REGISTER", "method", method, "is_success", isSuccess);
    }

    public static void onLogin(String method, boolean isSuccess) {
        action("LOGIN", "method", method, "is_success", isSuccess);
    }

    public static void onPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                  String paymentChannel, String currency, int value, boolean isSuccess) {
        action("PURCHASE", "content_type", contentType, "content_name", contentName, "content_id", contentId,
                "content_num", contentNumber, "payment_channel", paymentChannel, "currency", currency,
                "value", value, "is_success", isSuccess);
    }

    private static void action(String type, Object... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        GDTAction.logAction(type, params);
    }
}
