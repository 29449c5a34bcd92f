/*
 * Online-time report request that sends the user, server and role identity plus an online type on
 * top of the common parameters. GameApi uses ONLINE_TYPE_FIVE or ONLINE_TYPE_THIRTY.
 */
package com.dorvolin.release.api.request;

import android.content.Context;

import java.util.Map;

public class RoleOnlineRequest extends BaseRequest {

    /**
     * These strings are sent as online_type and included in the signature, so changing either
     * value changes what the server receives.
     */
    public static final String ONLINE_TYPE_FIVE = "five";
    public static final String ONLINE_TYPE_THIRTY = "thirty";

    private String mUserId;
    private String serverId;
    private String roleName;
    private String roleId;
    private String onlineType;


    public RoleOnlineRequest(Context context, String mUserId, String serverId, String roleName, String roleId, String onlineType) {
        super(context);
        this.mUserId = mUserId;
        this.roleId = roleId;
        this.serverId = serverId;
        this.roleName = roleName;
        this.onlineType = onlineType;
    }

    @Override
    public String getUrlTemplate() {
        return "https://sdk-api.example/api/index/roleOnline/package_id/{package_id}";
    }

    /**
     * Unlike the other role requests, this adds no level fields, only identity and online_type.
     */
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = super.getParams();
        map.put("user_id", mUserId);
        map.put("server_id", serverId);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("online_type", onlineType);
        return map;
    }

    /**
     * No extra map, so the body has no channel_info.
     */
    @Override
    public Map<String, Object> getExtraParams() {
        return null;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getOnlineType() {
        return onlineType;
    }

    /**
     * getParams reads the field when the body is built, so a change made before buildBody is what
     * gets sent and signed.
     */
    public void setOnlineType(String onlineType) {
        this.onlineType = onlineType;
    }
}
