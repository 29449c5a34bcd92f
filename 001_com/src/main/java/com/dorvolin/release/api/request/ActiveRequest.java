/*
 * Activation report request that sends only the common BaseRequest fields, with no extra map, to
 * the active endpoint.
 */
package com.dorvolin.release.api.request;

import android.content.Context;

import java.util.Map;

public class ActiveRequest extends BaseRequest {
    public ActiveRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrlTemplate() {
        return "https://sdk-api.example/api/index/active/package_id/{package_id}";
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return null;
    }
}
