/*
 * Describes a game role at one event: the type string names the action, using one of the four
 * TYPE_ constants, and the other fields carry role, server, guild and balance data. Setters store
 * their argument and return this for chaining, and none of them validates its input, so setType
 * takes any string, not only the constants. Several string fields start as the placeholder 无
 * (none) rather than null, while type, roleId and serverId start as null.
 */
package com.dorvolin.release.bean;

import java.io.Serializable;

public class RoleParam implements Serializable {

    /**
     * These four values are meant for setType; the class itself never compares type against them.
     */
    public static final String TYPE_ENTER_SERVER = "enterServer";  //进入游戏
    public static final String TYPE_CREATE_ROLE = "createRole";    //创建角色
    public static final String TYPE_LEVEL_UP = "levelUp";          //角色升级
    public static final String TYPE_EXIT_SERVER = "exitServer";    //退出服务器
    /**
     * Null until setType is called; no default event is chosen.
     */
    private String type;
    private String roleId;           //角色id
    /**
     * The placeholder default 无 means the getter and toString give that text, not null, when the
     * caller never sets a name; setRoleName(null) still stores null.
     */
    private String roleName = "无";        //角色名
    private int roleLevel;           //角色等级
    /**
     * Computed once per instance at construction: milliseconds since the epoch divided by 1000
     * with long integer division, so the fraction is dropped, e.g. 12,345 ms gives 12 s. An object
     * built long before it is sent keeps that earlier time unless setRoleCTime replaces it.
     */
    private long roleCTime = System.currentTimeMillis() / 1000L;  //角色创建时间(单位:秒)
    private String serverId;         //服务器id
    private String serverName = "无";          //服务器名字
    /**
     * Defaults to 0; like the other int and long fields, it has no range check.
     */
    private int vipLevel;              //VIP等级
    /**
     * Defaults to 0 and is not filled in automatically the way roleCTime is; its unit is not fixed
     * in this class.
     */
    private long roleLevelUpTime;     //角色升级时的时间
    private String chapter = "无";             //角色所在场景
    /**
     * Free text with a default of 无; no set of allowed values is enforced.
     */
    private String gender = "无";             //角色性别
    private String profession ="无"; //角色职业
    /**
     * The id fields here are longs that default to 0, while their matching name fields default to
     * 无, so an unset pair reads as 0 and 无.
     */
    private long professionId; //角色职业id
    //角色战力
    private long power;

    // 平台币余额id
    private long balanceId;
    // 平台币余额名称
    private String balanceName = "无";
    //平台币余额
    private long balanceNum;

    //帮会id
    private long partyId;
    //帮会名称
    private String partyName = "无";
    //帮会职务id
    private long partyProfessionId;
    // 帮会职务名字
    private String partyProfessionName = "无";

    //公会祈祷，帮派等级
    private int roleOtherLevel;

    public String getType() {
        return type;
    }

    /**
     * Returns this like every setter here, which allows calls such as new
     * RoleParam().setType(RoleParam.TYPE_LEVEL_UP).setRoleLevel(30).
     */
    public RoleParam setType(String type) {
        this.type = type;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public RoleParam setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RoleParam setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public RoleParam setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    /**
     * Overrides the construction-time default; the value is taken as given, with no check that it
     * is in seconds.
     */
    public RoleParam setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public RoleParam setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public RoleParam setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public RoleParam setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public RoleParam setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
        return this;
    }

    public String getChapter() {
        return chapter;
    }

    public RoleParam setChapter(String chapter) {
        this.chapter = chapter;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public RoleParam setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getProfession() {
        return profession;
    }

    public RoleParam setProfession(String profession) {
        this.profession = profession;
        return this;
    }

    public long getProfessionId() {
        return professionId;
    }

    public RoleParam setProfessionId(long professionId) {
        this.professionId = professionId;
        return this;
    }

    public long getPower() {
        return power;
    }

    public RoleParam setPower(long power) {
        this.power = power;
        return this;
    }

    public long getBalanceId() {
        return balanceId;
    }

    public RoleParam setBalanceId(long balanceId) {
        this.balanceId = balanceId;
        return this;
    }

    public String getBalanceName() {
        return balanceName;
    }

    public RoleParam setBalanceName(String balanceName) {
        this.balanceName = balanceName;
        return this;
    }

    public long getBalanceNum() {
        return balanceNum;
    }

    public RoleParam setBalanceNum(long balanceNum) {
        this.balanceNum = balanceNum;
        return this;
    }

    public long getPartyId() {
        return partyId;
    }

    public RoleParam setPartyId(long partyId) {
        this.partyId = partyId;
        return this;
    }

    public String getPartyName() {
        return partyName;
    }

    public RoleParam setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public long getPartyProfessionId() {
        return partyProfessionId;
    }

    public RoleParam setPartyProfessionId(long partyProfessionId) {
        this.partyProfessionId = partyProfessionId;
        return this;
    }

    public String getPartyProfessionName() {
        return partyProfessionName;
    }

    public RoleParam setPartyProfessionName(String partyProfessionName) {
        this.partyProfessionName = partyProfessionName;
        return this;
    }

    public int getRoleOtherLevel() {
        return roleOtherLevel;
    }

    public RoleParam setRoleOtherLevel(int roleOtherLevel) {
        this.roleOtherLevel = roleOtherLevel;
        return this;
    }

    /**
     * Lists all twenty-two instance fields in declaration order and quotes the strings; unset ids
     * print as 0, and unset names print as '无' or 'null' depending on their default.
     */
    @Override
    public String toString() {
        return "RoleParam{" +
                "type='" + type + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", roleCTime=" + roleCTime +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", vipLevel=" + vipLevel +
                ", roleLevelUpTime=" + roleLevelUpTime +
                ", chapter='" + chapter + '\'' +
                ", gender='" + gender + '\'' +
                ", profession='" + profession + '\'' +
                ", professionId=" + professionId +
                ", power=" + power +
                ", balanceId=" + balanceId +
                ", balanceName='" + balanceName + '\'' +
                ", balanceNum=" + balanceNum +
                ", partyId=" + partyId +
                ", partyName='" + partyName + '\'' +
                ", partyProfessionId=" + partyProfessionId +
                ", partyProfessionName='" + partyProfessionName + '\'' +
                ", roleOtherLevel=" + roleOtherLevel +
                '}';
    }
}
