/*
 * Carries one payment order as plain fields with getters and setters. It is Serializable, so it
 * can be put whole into an Intent or Bundle. Identity rests only on order: equals and hashCode
 * both use it, so two PayInfos with different amounts but the same order count as one in a set or
 * map. toString prints a chosen subset of fields for logs.
 */
package com.galratro.core.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A payment of the union SDK: total_charge in fen. Two PayInfos are equal when they are for the
 * same server order.
 */
public class PayInfo implements Serializable {
    private String out_trade_no;
    /**
     * An int of fen: 6.00 yuan is 600, and the largest value, 2147483647, is just over 21.47
     * million yuan.
     */
    private int total_charge;
    private String access_token;
    private String async_callback_url;
    private String product_id;
    private String product_name;
    private String product_desc;
    private int product_amount;
    private int rate;
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private String extend;
    private String currency_code;
    private int pay_type;
    private String union_extend;
    /**
     * The only key equals and hashCode use; null until setOrder is called.
     */
    private String order;
    private String user_id;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public int getTotal_charge() {
        return total_charge;
    }

    public void setTotal_charge(int total_charge) {
        this.total_charge = total_charge;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAsync_callback_url() {
        return async_callback_url;
    }

    public void setAsync_callback_url(String async_callback_url) {
        this.async_callback_url = async_callback_url;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    /**
     * Has no getter; the value leaves only through field access or serialization.
     */
    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public int getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(int product_amount) {
        this.product_amount = product_amount;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    /**
     * Like product_desc, role_name and server_name are write-only here.
     */
    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getUnion_extend() {
        return union_extend;
    }

    public void setUnion_extend(String union_extend) {
        this.union_extend = union_extend;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two nulls as equal, so two PayInfos whose order is not yet set
        // compare equal, whatever their other fields hold.
        return o instanceof PayInfo && TextUtils.equals(order, ((PayInfo) o).order);
    }

    @Override
    public int hashCode() {
        // Null maps to 0, which agrees with equals: every PayInfo without an order shares one
        // hash.
        return order == null ? 0 : order.hashCode();
    }

    @Override
    public String toString() {
        // Prints the order, trade number, amount, product, pay type and currency; access_token,
        // the callback URL, role, server, user and both extend fields are left out.
        return "PayInfo{order=" + order + ", out_trade_no=" + out_trade_no + ", total_charge=" + total_charge
                + ", product_id=" + product_id + ", product_name=" + product_name + ", product_amount=" + product_amount
                + ", pay_type=" + pay_type + ", currency_code=" + currency_code + "}";
    }
}
