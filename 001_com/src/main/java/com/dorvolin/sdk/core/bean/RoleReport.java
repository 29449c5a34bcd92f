/*
 * Describes one role event the game reports. The constructor fixes the identity and level fields,
 * and the getters expose them. Only fromH5 can change after construction, through its setter, and
 * it stays false until that setter is called.
 */
package com.dorvolin.sdk.core.bean;

/**
 * A role event the game reports: the role, its server and levels.
 */
public class RoleReport {
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    /**
     * Levels are ints here, while PayRequest keeps roleLevel as text, so moving a level between
     * the two types needs a conversion in one direction or the other.
     */
    private final int roleLevel;
    private final int roleOtherLevel;
    private final int vipLevel;
    private final String profession;
    /**
     * The only field that is not final; a new report holds false here until setFromH5 is called.
     */
    private boolean fromH5;

    public RoleReport(String serverId, String serverName, String roleId, String roleName, int roleLevel,
                      int roleOtherLevel, int vipLevel, String profession) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleOtherLevel = roleOtherLevel;
        this.vipLevel = vipLevel;
        this.profession = profession;
    }

    public void setFromH5(boolean fromH5) {
        this.fromH5 = fromH5;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getRoleOtherLevel() {
        return roleOtherLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
