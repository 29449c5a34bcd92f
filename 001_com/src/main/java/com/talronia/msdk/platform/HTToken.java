/*
 * Holds the login verification response that getToken in HuoJian_SDK builds from a JSON string
 * with Gson. The nesting mirrors the JSON: an outer status and message, a data object with account
 * fields, and an ext object inside data. No field has a serialized name, so Gson matches JSON keys
 * to field names exactly, and renaming a field stops it from being filled. Keys missing from the
 * JSON leave fields at their Java defaults of null, 0 or false. The setters and getters only store
 * and return values.
 */
package com.talronia.msdk.platform;

import java.io.Serializable;

public class HTToken implements Serializable {

    /**
     * getToken treats only the value 1 as success. Any other value, including the 0 left when the
     * key is absent, sends the login down the failure path with msg as the reason.
     */
    private int state;
    /**
     * getToken takes the account fields from here only when state is 1.
     */
    private DataBean data;
    /**
     * The failure reason passed on to the game's listener when state is not 1.
     */
    private String msg;

    public void setState(int state) {
        this.state = state;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getState() {
        return state;
    }

    public static class DataBean implements Serializable {

        private String pwd;
        private String uname;
        /**
         * getToken puts this value into the result bundle under the key token. It is a separate
         * value from access_token.
         */
        private String token;
        private int utype;
        /**
         * getToken stores this access_token, not the one inside ExtBean, through MultiSDKUtils and
         * Util, and it hands the same value to UnionUserInfo.
         */
        private String access_token;
        private String nurl;
        private String uid;
        /**
         * getToken stores and reports puid and puname as the user id and user name, rather than
         * uid and uname.
         */
        private String puid;
        private String puname;
        private String disname;
        /**
         * This is null when the JSON has no ext object, so getToken checks it before reading the
         * two bind values.
         */
        private ExtBean ext;

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUtype(int utype) {
            this.utype = utype;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setNurl(String nurl) {
            this.nurl = nurl;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setPuid(String puid) {
            this.puid = puid;
        }

        public void setPuname(String puname) {
            this.puname = puname;
        }

        public void setDisname(String disname) {
            this.disname = disname;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public String getPwd() {
            return pwd;
        }

        public String getUname() {
            return uname;
        }

        public String getToken() {
            return token;
        }

        public int getUtype() {
            return utype;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getNurl() {
            return nurl;
        }

        public String getUid() {
            return uid;
        }

        public String getPuid() {
            return puid;
        }

        public String getPuname() {
            return puname;
        }

        public String getDisname() {
            return disname;
        }

        public ExtBean getExt() {
            return ext;
        }

        /**
         * getToken reads only the two bind fields here. The other fields are filled if their keys
         * are present and otherwise keep their defaults.
         */
        public static class ExtBean implements Serializable {

            private String user_name;
            private boolean show_vip_button;
            private String user_id;
            private String code;
            private String msg;
            private int expires_in;
            private String refresh_token;
            private String access_token;
            private int bind_idcard_alter;
            /**
             * getToken copies this value and bind_idcard_alter into UnionUserInfo. When there is
             * no ext object, neither value is set.
             */
            private int bind_phone_alter;

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setShow_vip_button(boolean show_vip_button) {
                this.show_vip_button = show_vip_button;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setExpires_in(int expires_in) {
                this.expires_in = expires_in;
            }

            public void setRefresh_token(String refresh_token) {
                this.refresh_token = refresh_token;
            }

            public void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            public void setBind_idcard_alter(int bind_idcard_alter) {
                this.bind_idcard_alter = bind_idcard_alter;
            }

            public void setBind_phone_alter(int bind_phone_alter) {
                this.bind_phone_alter = bind_phone_alter;
            }

            public String getUser_name() {
                return user_name;
            }

            public boolean isShow_vip_button() {
                return show_vip_button;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getCode() {
                return code;
            }

            public String getMsg() {
                return msg;
            }

            public int getExpires_in() {
                return expires_in;
            }

            public String getRefresh_token() {
                return refresh_token;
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
        }
    }
}
