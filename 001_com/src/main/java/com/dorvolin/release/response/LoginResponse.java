/*
 * Reads user_id and the nested login_info fields from the data object that BaseResponse decodes,
 * and exposes them through getters. The fields have no initializers because parseData fills them
 * during the superclass constructor, and an initializer would overwrite those values afterwards.
 */
package com.dorvolin.release.response;

import org.json.JSONObject;

/**
 * 登录返回数据类
 */
public class LoginResponse extends BaseResponse {
    private String mUserId;
    private String channelUid;
    private String sign;
    private int channelId;
    private int time;
    private int age;

    public LoginResponse(String responseText) {
        super(responseText);
    }

    @Override
    protected void parseData(JSONObject jsonData) {
        mUserId = jsonData.optString("user_id");
        JSONObject loginInfo = jsonData.optJSONObject("login_info");
        if (loginInfo != null) {
            channelUid = loginInfo.optString("uid");
            channelId = loginInfo.optInt("channel_id");
            // age falls back to -1 when login_info lacks it, but stays 0 when login_info itself is
            // missing; channel_id and time default to 0.
            age = loginInfo.optInt("age", -1);
            time = loginInfo.optInt("time");
            sign = loginInfo.optString("sign");
        }
    }

    public String getUserId() {
        return mUserId;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public String getSign() {
        return sign;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getTime() {
        return time;
    }

    public int getAge() {
        return age;
    }
}
