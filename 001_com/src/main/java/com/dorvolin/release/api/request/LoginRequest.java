/*
 * Login request whose only addition to the common fields is the caller-supplied map, which
 * buildBody serializes into channel_info.
 */
package com.dorvolin.release.api.request;

import android.content.Context;

import java.util.Map;

public class LoginRequest extends BaseRequest {

    private Map<String, Object> extraParams;

    public LoginRequest(Context context, Map<String, Object> extraParams) {
        super(context);
        this.extraParams = extraParams;
    }

    @Override
    public String getUrlTemplate() {
        return "https://sdk-api.example/api/index/login/package_id/{package_id}";
    }

    /**
     * A null map leaves channel_info out; an empty map still adds it as the string {}.
     */
    @Override
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }
}
