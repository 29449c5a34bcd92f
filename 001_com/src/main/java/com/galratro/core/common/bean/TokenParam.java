/*
 * Serializable holder for an authorize code, a sign string and a long time value, filled by
 * setters and read back by getters. Until they are set, time is 0 and both strings are null.
 */
package com.galratro.core.common.bean;

import java.io.Serializable;

public class TokenParam implements Serializable {

    private String authorizeCode;
    private String sign;
    private long time;

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getSign() {
        return sign;
    }

    public long getTime() {
        return time;
    }
}
