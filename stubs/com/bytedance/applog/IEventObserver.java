/*
 * Stand-in for the ByteDance AppLog attribution SDK (outside code, not served by a registry).
 */
package com.bytedance.applog;

import org.json.JSONObject;

public interface IEventObserver {
    void onEvent(String category, String tag, String label, long value, long extValue, String extJson);

    void onEventV3(String event, JSONObject params);
}
