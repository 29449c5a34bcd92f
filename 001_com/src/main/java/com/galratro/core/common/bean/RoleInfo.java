/*
 * Carries one role report as string fields with getters and setters. Every value, including
 * levels, balance and times, is text, so whoever sends it decides the format. Every field is null
 * until set.
 */
package com.galratro.core.common.bean;

/**
 * A role report: type "2" online, "3" enter, "4" level-up.
 */
public class RoleInfo {
    /**
     * Kept as text, so the report type is sent exactly as the caller wrote it.
     */
    private String type;
    private String partyName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String roleLevel;
    private String vipLevel;
    /**
     * Text like the levels; no number parsing or range check happens here.
     */
    private String balance;
    private String roleCTime;
    private String roleLevelMTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    @Override
    public String toString() {
        // Includes every field, in a different order from the declarations; unset fields print as
        // null.
        return "RoleInfo{type=" + type + ", serverId=" + serverId + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", vipLevel=" + vipLevel + ", balance=" + balance + ", partyName=" + partyName
                + ", roleCTime=" + roleCTime + ", roleLevelMTime=" + roleLevelMTime + "}";
    }
}
