/*
 * Holds the user a login produced, fixed at construction: the constructor stores every value once
 * and the getters only read them back. Nothing is checked or converted, so a null or zero passed
 * in is what a reader gets.
 */
package com.dorvolin.sdk.core.bean;

/**
 * The logged-in user the SDK hands to the channel.
 */
public class LoginUserInfo {
    private final String userName;
    private final String userId;
    private final String token;
    private final String code;
    private final String gameUrl;
    private final int underage;
    private final int age;
    private final int limitTotalPlayTime;

    /**
     * Three int arguments sit side by side (underage, age, limitTotalPlayTime), so a call that
     * swaps two of them still compiles and quietly stores each value under the wrong getter.
     */
    public LoginUserInfo(String userName, String userId, String token, String code, String gameUrl,
                     int underage, int age, int limitTotalPlayTime) {
        this.userName = userName;
        this.userId = userId;
        this.token = token;
        this.code = code;
        this.gameUrl = gameUrl;
        this.underage = underage;
        this.age = age;
        this.limitTotalPlayTime = limitTotalPlayTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public int getUnderage() {
        return underage;
    }

    public int getAge() {
        return age;
    }

    public int getLimitTotalPlayTime() {
        return limitTotalPlayTime;
    }
}
