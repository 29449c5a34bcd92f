/*
 * Mutable Serializable bean holding the order values passed to a channel: the signature, the
 * amount, role and server identity, product details and two free-form strings. It has only plain
 * getters and setters, with no validation, defaults or derived values. toString dumps every field
 * for logging.
 */
package com.dorvolin.release.api;

import java.io.Serializable;

/**
 * 下单参数
 */
public class ChannelPayParam implements Serializable {

    /**
     * Stored as given; nothing in this class computes or checks it against the other fields.
     */
    private String sign; //签名
    /**
     * Plain int with no unit conversion or range check; it is 0 when never set, and negative
     * values are accepted.
     */
    private int money;
    /**
     * Free-form text carried alongside the order; this class places no format on it.
     */
    private String extension; //额外参数
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * A second free-form string, held independently of extension; neither is parsed here.
     */
    private String extraData;

    /**
     * Like every getter here it returns null until the matching setter runs, since no field is
     * initialised.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getMoney() {
        return money;
    }

    /**
     * No check ties this amount to the product fields; consistency is up to the caller.
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        // Wraps each string field in single quotes and prints unset ones as null. The sign value
        // is included in full, so anything logging this object records the signature too.
        return "ChannelPayParam{" +
                "sign='" + sign + '\'' +
                ", money=" + money +
                ", extension='" + extension + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", extraData='" + extraData + '\'' +
                '}';
    }
}
