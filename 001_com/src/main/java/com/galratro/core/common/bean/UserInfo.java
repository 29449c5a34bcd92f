/*
 * Carries whatever a single account action needs. AccountManager reads only the fields its request
 * uses and drops any that are null, so a caller fills in just those: for example telNum and
 * verifyCode for a phone login. The same type also describes a remembered account, where only
 * userAccount and password are set.
 */
package com.galratro.core.common.bean;

import java.io.Serializable;

/**
 * An account as the account requests carry it: name or phone, password or SMS code, and for
 * bind requests the user's token and id.
 */
public class UserInfo implements Serializable {
    private String userAccount;
    private String password;
    /**
     * Only the reset_password request sends this field, as new_password; there, password holds the
     * current password.
     */
    private String newPassword;
    private String telNum;
    private String verifyCode;
    /**
     * Sent as the event of an SMS code request, and for the unbind code also together with the
     * token.
     */
    private String unionEvent;
    private String token;
    private String uid;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getUnionEvent() {
        return unionEvent;
    }

    public void setUnionEvent(String unionEvent) {
        this.unionEvent = unionEvent;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
