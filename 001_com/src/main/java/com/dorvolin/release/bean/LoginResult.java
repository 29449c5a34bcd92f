/*
 * Holds the channel user id, channel id, age, time and sign of one verified login, unchanged after
 * construction. It is Serializable, so it can travel in a Bundle or Intent.
 */
package com.dorvolin.release.bean;

import java.io.Serializable;

/**
 * The login as the SDK server verified it (data.login_info of the login reply).
 */
public class LoginResult implements Serializable {
    private String channelUid;
    private int channelId;
    private int age;
    private int time;
    private String sign;

    /**
     * Values are stored as given and nothing is checked, so a null uid or sign stays null.
     */
    public LoginResult(String channelUid, int channelId, int age, int time, String sign) {
        this.channelUid = channelUid;
        this.channelId = channelId;
        this.age = age;
        this.time = time;
        this.sign = sign;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getAge() {
        return age;
    }

    public int getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }
}
