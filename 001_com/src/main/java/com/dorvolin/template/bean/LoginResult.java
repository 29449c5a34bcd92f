/*
 * Builds the game-facing login result from a channel's string map. A missing string key becomes
 * null, and age or underage that is missing or not a number becomes 0.
 */
package com.dorvolin.template.bean;

import org.json.JSONObject;

import java.util.Map;

/**
 * The inner layer's login result, read from the data a template channel logged in with. A channel
 * that logs in on its own server hands its data as JSON under channel_info: its token and user id
 * (puid) are the login's.
 */
public class LoginResult {
    private String code;
    private String token;
    private String userId;
    private String gameUrl;
    private int age;
    private int underage;

    public LoginResult(Map<String, String> extras) {
        code = extras.get("code");
        token = extras.get("token");
        userId = extras.get("userId");
        gameUrl = extras.get("gameUrl");
        age = toInt(extras.get("age"));
        underage = toInt(extras.get("underage"));
        // Unparseable channel_info becomes an empty object, so the token and userId read earlier
        // are kept. A present key overrides them. For example, token="a" with channel_info
        // {"puid":"7"} gives token "a" and userId "7".
        if (extras.containsKey("channel_info")) {
            JSONObject channelInfo = toJson(extras.get("channel_info"));
            token = channelInfo.optString("token", token);
            userId = channelInfo.optString("puid", userId);
        }
    }

    private static JSONObject toJson(String value) {
        try {
            return new JSONObject(value);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static int toInt(String value) {
        try {
            // Integer.parseInt throws NumberFormatException on null too, so a missing key also
            // gives 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public int getAge() {
        return age;
    }

    public int getUnderage() {
        return underage;
    }
}
