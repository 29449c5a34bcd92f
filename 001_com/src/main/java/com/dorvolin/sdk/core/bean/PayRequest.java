/*
 * Collects the fields of one pay order. Each setter stores a single value and returns this, so a
 * caller can build the order in one chained expression and the SDK can read it back through the
 * getters. Nothing here validates or defaults a field, so any field never set reads as null.
 */
package com.dorvolin.sdk.core.bean;

/**
 * An order the game asks the SDK to pay; the amount is in yuan, as text ("12.0").
 */
public class PayRequest {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String cpOrderId;
    /**
     * Kept as the exact text the game set; nothing here parses, rounds or checks it, so "12.0"
     * reads back as "12.0" and a malformed amount is not caught at this point.
     */
    private String price;
    private String cpSendGoldUrl;
    private String productName;
    private String productId;
    private String productDesc;
    private String extend;

    /**
     * Returning this allows chaining, for example new
     * PayRequest().setServerId("1").setCpOrderId("A7").setPrice("12.0"). Calling a setter a second
     * time overwrites the earlier value.
     */
    public PayRequest setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public PayRequest setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public PayRequest setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public PayRequest setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public PayRequest setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public PayRequest setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
        return this;
    }

    public PayRequest setPrice(String price) {
        this.price = price;
        return this;
    }

    public PayRequest setCpSendGoldUrl(String cpSendGoldUrl) {
        this.cpSendGoldUrl = cpSendGoldUrl;
        return this;
    }

    public PayRequest setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public PayRequest setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public PayRequest setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public PayRequest setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    /**
     * Every getter returns the stored reference as it is, which is null for a field no setter was
     * called on.
     */
    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getPrice() {
        return price;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getCpSendGoldUrl() {
        return cpSendGoldUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getExtend() {
        return extend;
    }
}
