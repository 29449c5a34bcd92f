/*
 * Serializable bean carrying an authorize code and a union user account. Gson's @SerializedName
 * binds the code to the JSON key authorize_code, while unionUserAccount uses its own field name as
 * its key.
 */
package com.galratro.core.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthorizeResult implements Serializable{
    @SerializedName("authorize_code")
    private String authorizeCode;
    private String unionUserAccount;

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public void setUnionUserAccount(String unionUserAccount) {
        this.unionUserAccount = unionUserAccount;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getUnionUserAccount() {
        return unionUserAccount;
    }
}
