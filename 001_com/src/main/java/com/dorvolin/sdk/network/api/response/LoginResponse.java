/*
 * Reads a login-style server reply into typed fields. The constructor takes an already parsed
 * BaseResponse and pulls each field from its data object. Most fields are final. Only the
 * anti-addiction group (age, underage, isVerified and antiAddictionInfo) can change, through
 * setVerified, when a later real-name check answers.
 */
package com.dorvolin.sdk.network.api.response;

import com.dorvolin.sdk.module.antiaddction.VerifyInfo;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A login, register, token-check, guest-account or real-name answer: the account, its session and
 * its anti-addiction state.
 */
public class LoginResponse extends BaseResponse implements Serializable {
    private final String userName;
    private final String password;
    private final String token;
    private final String userId;
    private final int isBindPhone;
    /**
     * These four fields are not final because setVerified replaces them.
     */
    private int age;
    private int underage;
    private int isVerified;
    private VerifyInfo antiAddictionInfo;
    private final String loginMethod;
    private final int isRegister;
    private final long timestamp;
    private final String sign;
    private final String loginCode;
    private final String gameUrl;

    public LoginResponse(BaseResponse response) {
        super(response);
        JSONObject data = getData();
        // Any missing key gives "" for strings, 0 for ints and 0L for the time, never null.
        userName = data.optString("username");
        password = data.optString("password");
        token = data.optString("token");
        userId = data.optString("user_id");
        isBindPhone = data.optInt("bind_phone");
        age = data.optInt("age");
        underage = data.optInt("underage");
        isVerified = data.optInt("is_verified");
        // The nested object is passed on as it is, which is null when the key is absent.
        antiAddictionInfo = new VerifyInfo(data.optJSONObject("anti_addiction_info"));
        loginMethod = data.optString("login_method");
        isRegister = data.optInt("is_register");
        timestamp = data.optLong("time");
        sign = data.optString("sign");
        loginCode = data.optString("code");
        gameUrl = data.optString("h5_game_url");
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsBindPhone() {
        return isBindPhone;
    }

    public int getAge() {
        return age;
    }

    public int getUnderage() {
        return underage;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public VerifyInfo getAntiAddictionInfo() {
        return antiAddictionInfo;
    }

    /** Takes the anti-addiction state of a real-name check's answer. */
    public void setVerified(LoginResponse verified) {
        // Only these four fields change. The token, user id and the other login fields stay as
        // they were.
        isVerified = verified.isVerified;
        age = verified.age;
        underage = verified.underage;
        antiAddictionInfo = verified.antiAddictionInfo;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public String getGameUrl() {
        return gameUrl;
    }
}
