/*
 * Initialization request that sends only the common BaseRequest fields, with no extra map, to the
 * init endpoint.
 */
package com.dorvolin.release.api.request;

import android.content.Context;

import java.util.Map;

public class InitRequest extends BaseRequest {
    public InitRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrlTemplate() {
        return "https://sdk-api.example/api/index/init/package_id/{package_id}";
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return null;
    }
}
