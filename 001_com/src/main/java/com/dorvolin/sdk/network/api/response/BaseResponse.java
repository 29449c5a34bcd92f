package com.dorvolin.sdk.network.api.response;

import com.dorvolin.sdk.constants.SdkConstants2;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The SSWL server's answer: state (1 = success), code and msg, and the data object.
 */
public class BaseResponse implements Serializable {
    private final int state;
    private final int code;
    private final String msg;
    private final transient JSONObject data;

    public BaseResponse(JSONObject json) {
        state = json.optInt(SdkConstants2.ResultCode.state);
        code = json.optInt(SdkConstants2.ResultCode.code);
        msg = json.optString(SdkConstants2.ResultCode.msg);
        JSONObject answer = json.optJSONObject(SdkConstants2.ResultCode.DATA);
        data = answer == null ? new JSONObject() : answer;
    }

    protected BaseResponse(BaseResponse response) {
        state = response.state;
        code = response.code;
        msg = response.msg;
        data = response.data;
    }

    public boolean isSuccess() {
        return state == SdkConstants2.ResultCode.resultOk;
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
