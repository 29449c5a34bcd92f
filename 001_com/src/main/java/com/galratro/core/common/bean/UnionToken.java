/*
 * Serializable bean for a union login token: user id and name, access and refresh tokens, an
 * expiry number and several prompt flags. The fields use snake_case names without @SerializedName,
 * so any JSON mapping that goes by field names must match those keys exactly, and renaming a field
 * changes the key it binds to.
 */
package com.galratro.core.common.bean;

import java.io.Serializable;

public class UnionToken implements Serializable {
    private String user_id;
    private String access_token;
    private String user_name;
    /**
     * Stored as received with no unit conversion here; it is 0 when never set.
     */
    private int expires_in;
    private boolean show_vip_button;
    private String refresh_token;
    /**
     * The two bind_*_alter values are ints while close_alter is a boolean, so their getters are
     * named differently: getBind_* against isClose_alter.
     */
    private int bind_idcard_alter;
    private int bind_phone_alter;
    private boolean close_alter;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setShow_vip_button(boolean show_vip_button) {
        this.show_vip_button = show_vip_button;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setBind_idcard_alter(int bind_idcard_alter) {
        this.bind_idcard_alter = bind_idcard_alter;
    }

    public void setBind_phone_alter(int bind_phone_alter) {
        this.bind_phone_alter = bind_phone_alter;
    }

    public void setClose_alter(boolean close_alter) {
        this.close_alter = close_alter;
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getBind_idcard_alter() {
        return bind_idcard_alter;
    }

    public int getBind_phone_alter() {
        return bind_phone_alter;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isClose_alter() {
        return close_alter;
    }

    public boolean isShow_vip_button() {
        return show_vip_button;
    }

    /**
     * Prints all nine fields and quotes the string ones, for example UnionToken{user_id='7',
     * access_token='null', ...} when access_token was never set; a null string appears as the text
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "UnionToken{" +
                "user_id='" + user_id + '\'' +
                ", access_token='" + access_token + '\'' +
                ", user_name='" + user_name + '\'' +
                ", expires_in=" + expires_in +
                ", show_vip_button=" + show_vip_button +
                ", refresh_token='" + refresh_token + '\'' +
                ", bind_idcard_alter=" + bind_idcard_alter +
                ", bind_phone_alter=" + bind_phone_alter +
                ", close_alter=" + close_alter +
                '}';
    }
}
