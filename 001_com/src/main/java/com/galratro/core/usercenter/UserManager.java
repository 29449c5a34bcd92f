/*
 * Process-wide singleton created on the first getInstance call; the user is whatever was last set,
 * and the value is not checked.
 */
package com.galratro.core.usercenter;

import com.galratro.core.common.bean.UnionUserInfo;

/**
 * Holds the logged-in union user; null while nobody is logged in.
 */
public class UserManager {
    private static UserManager instance;
    private UnionUserInfo userInfo;

    public static synchronized UserManager getInstance() {
        if (instance == null) instance = new UserManager();
        return instance;
    }

    public UnionUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UnionUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
