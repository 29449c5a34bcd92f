/*
 * Holds plain mutable order data that the game fills in. HTGame.pay passes it to both
 * createOrderRequest and the platform. Every field starts as null or zero, and nothing here checks
 * the values.
 */
package com.talronia.msdk.api;

/**
 * An order as the game gives it: the price is in yuan.
 */
public class DSOrderBean {
    private String cpOrderID;
    private String productName;
    /**
     * createOrderRequest sends the price through String.valueOf, so a price of 6 goes out as
     * "6.0".
     */
    private float price;
    private String coinName;
    /**
     * Sent as a decimal string, for example 10 becomes "10".
     */
    private int ratio;
    private String cpExt;
    /**
     * May be null, in which case createOrderRequest sends no server_id or role_id.
     */
    private DSRoleBean roleInfo;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getCpExt() {
        return cpExt;
    }

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public DSRoleBean getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(DSRoleBean roleInfo) {
        this.roleInfo = roleInfo;
    }
}
