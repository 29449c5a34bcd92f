/*
 * Enter-game request that sends the stored user id, the server id and the role's id, name and
 * three level values on top of the common parameters.
 */
package com.dorvolin.release.api.request;

import android.content.Context;

import java.util.Map;

public class EnterGameRequest extends BaseRequest {
    private String mUserId;
    private String serverId;
    private String roleName;
    private String roleId;
    private String roleLevel;
    private String vipLevel;
    private String otherLevel;

    /**
     * Takes roleName before roleId, in the same order as GameApi.enterGame; both are Strings, so a
     * swapped call site still compiles.
     */
    public EnterGameRequest(Context context, String mUserId, String serverId, String roleName, String roleId,
                            String roleLevel, String vipLevel, String otherLevel) {
        super(context);
        this.mUserId = mUserId;
        this.serverId = serverId;
        this.roleName = roleName;
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.otherLevel = otherLevel;
    }

    @Override
    public String getUrlTemplate() {
        return "https://sdk-api.example/api/index/enterGame/package_id/{package_id}";
    }

    /**
     * Keys match CreateRoleRequest and RoleLevelUpRequest, so the server tells these three
     * requests apart only by their endpoint. A null value is signed and sent as "".
     */
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = super.getParams();
        map.put("user_id", mUserId);
        map.put("server_id", serverId);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("role_level", roleLevel);
        map.put("vip_level", vipLevel);
        map.put("other_level", otherLevel);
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

    public String getServerId() {
        return serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getOtherLevel() {
        return otherLevel;
    }
}
