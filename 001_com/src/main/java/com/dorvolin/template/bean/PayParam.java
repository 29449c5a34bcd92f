/*
 * A mutable parameter bag whose setters return this, so calls can be chained, for example new
 * PayParam().setPrice(600).setCount(1).setCpOrderId(id). Fields not set stay 0 or null.
 * SSWLSdkApi.pay carries cpOrderId into OrderParam's sswlOrderId and extend into its extraResult.
 */
package com.dorvolin.template.bean;

/**
 * The inner layer's pay parameters; price in fen.
 */
public class PayParam {
    /**
     * In fen, so 600 means 6.00 yuan.
     */
    private int price;
    private int count;
    /**
     * Becomes the order id the channel sees through OrderParam.getSswlOrderId.
     */
    private String cpOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private int roleLevel;
    private int vipLevel;
    /**
     * Passed to the channel as OrderParam's extra result.
     */
    private String extend;
    private String cpSendGoldUrl;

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

    public PayParam setCount(int count) {
        this.count = count;
        return this;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public PayParam setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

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

    public String getServerID() {
        return serverID;
    }

    public PayParam setServerID(String serverID) {
        this.serverID = serverID;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public PayParam setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getRoleID() {
        return roleID;
    }

    public PayParam setRoleID(String roleID) {
        this.roleID = roleID;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public PayParam setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public PayParam setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    /**
     * The only field here with a setter but no getter.
     */
    public PayParam setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public String getExtend() {
        return extend;
    }

    public PayParam setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    public String getCpSendGoldUrl() {
        return cpSendGoldUrl;
    }

    public PayParam setCpSendGoldUrl(String cpSendGoldUrl) {
        this.cpSendGoldUrl = cpSendGoldUrl;
        return this;
    }
}
