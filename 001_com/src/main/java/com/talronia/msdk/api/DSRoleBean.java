/*
 * Holds mutable role and server data attached to an order. createOrderRequest reads only serverId
 * and roleId from it.
 */
package com.talronia.msdk.api;

public class DSRoleBean {
    /**
     * The server id is held as a String here, while RoleData holds it as an int.
     */
    private String serverId;
    private String serverName;
    /**
     * Can be set but has no getter, so it cannot be read back through this class.
     */
    private long balance;
    private String roleId;
    private String roleName;
    /**
     * Stored as an int, unlike RoleData, which keeps roleLevel as a String.
     */
    private int roleLevel;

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

    public void setBalance(long balance) {
        this.balance = balance;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }
}
