/*
 * A plain serializable holder with no logic. Every accessor reads or writes a single field, so
 * unset strings stay null and unset flags stay 0.
 */
package com.galratro.core.common.bean;

import java.io.Serializable;

/**
 * The logged-in union user; the alter flags (1) ask for binding an ID card or a phone.
 */
public class UnionUserInfo implements Serializable {
    private String access_token;
    private String union_user_account;
    private String union_user_id;
    /**
     * Stored as int rather than boolean, so values other than 0 and 1 pass through unchanged.
     */
    private int bind_idcard_alter;
    private int bind_phone_alter;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUnion_user_account() {
        return union_user_account;
    }

    public void setUnion_user_account(String union_user_account) {
        this.union_user_account = union_user_account;
    }

    public String getUnion_user_id() {
        return union_user_id;
    }

    public void setUnion_user_id(String union_user_id) {
        this.union_user_id = union_user_id;
    }

    public int getBind_idcard_alter() {
        return bind_idcard_alter;
    }

    public void setBind_idcard_alter(int bind_idcard_alter) {
        this.bind_idcard_alter = bind_idcard_alter;
    }

    public int getBind_phone_alter() {
        return bind_phone_alter;
    }

    public void setBind_phone_alter(int bind_phone_alter) {
        this.bind_phone_alter = bind_phone_alter;
    }
}
