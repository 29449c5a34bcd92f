/*
 * Holds the outcome of one login attempt: how the user logged in, whether it succeeded, and the
 * resulting uid and user name. All four fields are set in the constructor and can be changed
 * through setters.
 */
package com.dorvolin.sdk.module.account.model;

public class LoginResultData {
    /**
     * Fixed labels that a caller may pass as loginMethod. Nothing here checks that loginMethod is
     * one of them.
     */
    public final static String THIRD_PARTY_ACCOUNT = "第三方账号";
    public final static String PHONE_ACCOUNT = "手机账号";
    public final static String NORMAL_ACCOUNT = "普通账号";
    public final static String GUEST_ACCOUNT = "游客账号";
    private String loginMethod;
    private boolean success;
    private String uid;
    private String userName;

    public LoginResultData(String loginMethod, boolean success, String uid, String userName) {
        this.loginMethod = loginMethod;
        this.success = success;
        this.uid = uid;
        this.userName = userName;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // The success flag is printed under the key "isSuccessed", so anything that parses this
        // string must look for that key and not "success".
        return "LoginResultData{" +
                "loginMethod='" + loginMethod + '\'' +
                ", isSuccessed=" + success +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
