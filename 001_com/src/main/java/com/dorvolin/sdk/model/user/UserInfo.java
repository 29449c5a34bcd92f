/*
 * Carries a logged-in user from the login page. All fields are final and set once by the
 * constructor. The getters hand out the token, name, id, age values and anti-addiction info
 * unchanged.
 */
package com.dorvolin.sdk.model.user;

import com.dorvolin.sdk.module.antiaddction.VerifyInfo;

/**
 * The logged-in user, as the login page reports it.
 */
public class UserInfo {
    private final long timestamp;
    private final String token;
    private final String userName;
    private final String userId;
    private final String sign;
    private final int underage;
    private final int age;
    /**
     * May be held as null. PrefsUtil.saveAntiAddictionInfo reads the play-time limit from it, so a
     * caller that passes it there must check for null first.
     */
    private final VerifyInfo antiAddictionInfo;

    public UserInfo(long timestamp, String token, String userName, String userId, String sign,
                    int underage, int age, VerifyInfo antiAddictionInfo) {
        this.timestamp = timestamp;
        this.token = token;
        this.userName = userName;
        this.userId = userId;
        this.sign = sign;
        this.underage = underage;
        this.age = age;
        this.antiAddictionInfo = antiAddictionInfo;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public int getUnderage() {
        return underage;
    }

    public int getAge() {
        return age;
    }

    public VerifyInfo getAntiAddictionInfo() {
        return antiAddictionInfo;
    }
}
