/*
 * Carries the details of one purchase: product, price and count, server and role data, a CP order
 * id and URL, and a free-form extend string. Every setter stores its argument and returns this, so
 * calls can be chained, e.g. new PayParam().setProductId(id).setPrice(600).setCount(2). No setter
 * checks its value, and toString prints every field for logging.
 */
package com.dorvolin.release.bean;

import java.io.Serializable;

public class PayParam implements Serializable {
    private String productId;     //商品id
    private String productName;    //商品名称
    private String productDesc;    //商品描述
    /**
     * Stored as given, with no unit fixed in this class; it stays 0 until setPrice is called.
     */
    private int price;             //商品价格
    /**
     * Defaults to 1, so a caller that never calls setCount still gets a count of one rather than
     * the int default 0.
     */
    private int count = 1;          //购买数量
    private String serverName;     //区服名
    private String serverId;       //区服id
    private String roleId;         //角色id
    private String roleName;       //角色名
    private int roleLevel;         //角色等级
    private int roleOtherLevel;    //角色公会祈祷，帮派等级
    private int vipLevel;          //VIP等级
    private String cpOrderId;		//CP透传订单号
    private String cpSendGoldUrl;	//CP增加元宝接口

    /**
     * An opaque string that is never parsed here; it is stored and returned unchanged.
     */
    private String extend;         //扩展信息,用于透传游戏cp数据
    /**
     * Like count, this defaults to 1 instead of 0 when no setter is called.
     */
    private int gameCoinCount = 1; // 游戏币数量


    public String getProductId() {
        return productId;
    }

    /**
     * Each setter in this class returns the same instance, which is what allows the chained style;
     * none of them makes a copy or rejects null.
     */
    public PayParam setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public PayParam setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public PayParam setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public PayParam setPrice(int price) {
        this.price = price;
        return this;
    }

    public int getCount() {
        return count;
    }

    /**
     * Any int is accepted, including 0 or negative values, and the default of 1 is lost once this
     * is called.
     */
    public PayParam setCount(int count) {
        this.count = count;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public PayParam setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public PayParam setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public PayParam setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public PayParam setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getExtend() {
        return extend;
    }

    public PayParam setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public PayParam setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
        return this;
    }

    public String getCpSendGoldUrl() {
        return cpSendGoldUrl;
    }

    public PayParam setCpSendGoldUrl(String cpSendGoldUrl) {
        this.cpSendGoldUrl = cpSendGoldUrl;
        return this;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public PayParam setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public PayParam setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public int getGameCoinCount() {
        return gameCoinCount;
    }

    /**
     * Setting this replaces the default of 1; nothing in the class ties it to count or price.
     */
    public PayParam setGameCoinCount(int gameCoinCount) {
        this.gameCoinCount = gameCoinCount;
        return this;
    }

    public int getRoleOtherLevel() {
        return roleOtherLevel;
    }

    public PayParam setRoleOtherLevel(int roleOtherLevel) {
        this.roleOtherLevel = roleOtherLevel;
        return this;
    }

    /**
     * Quotes the string fields and leaves the int fields bare; a string field that was never set
     * appears as, for example, productId='null', because string concatenation renders null as the
     * text null.
     */
    @Override
    public String toString() {
        return "PayParam{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price=" + price +
                ", count=" + count +
                ", serverName='" + serverName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", roleOtherLevel=" + roleOtherLevel +
                ", vipLevel=" + vipLevel +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", cpSendGoldUrl='" + cpSendGoldUrl + '\'' +
                ", extend='" + extend + '\'' +
                ", gameCoinCount=" + gameCoinCount +
                '}';
    }
}
