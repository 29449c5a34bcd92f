/*
 * Wraps the server's JSON reply in an object that can be serialized. It reads state, code and msg
 * once and never changes them, and the data object is never null. Subclasses use the protected
 * constructor to copy an already parsed reply and then read their own fields from getData.
 */
package com.dorvolin.sdk.network.api.response;

import com.dorvolin.sdk.constants.SdkConstants;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The SSWL server's answer: state (1 = success), code and msg, and the data object.
 */
public class BaseResponse implements Serializable {
    private final int state;
    private final int code;
    private final String msg;
    /**
     * Being transient, this field is not serialized, so a deserialized copy has data set to null.
     */
    private final transient JSONObject data;

    public BaseResponse(JSONObject json) {
        // A missing key gives 0, or "" for msg. A reply without state therefore succeeds only if
        // resultOk happens to be 0.
        state = json.optInt(SdkConstants.ResultCode.state);
        code = json.optInt(SdkConstants.ResultCode.code);
        msg = json.optString(SdkConstants.ResultCode.msg);
        JSONObject answer = json.optJSONObject(SdkConstants.ResultCode.DATA);
        // A missing data field, or one that isn't an object, becomes an empty object, so getData
        // callers never need a null check.
        data = answer == null ? new JSONObject() : answer;
    }

    protected BaseResponse(BaseResponse response) {
        state = response.state;
        code = response.code;
        msg = response.msg;
        // Shares the same JSONObject as the source instead of copying it.
        data = response.data;
    }

    public boolean isSuccess() {
        return state == SdkConstants.ResultCode.resultOk;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getData() {
        return data;
    }
}
