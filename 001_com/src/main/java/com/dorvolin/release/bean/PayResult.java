/*
 * Holds the outcome of a payment: an error text, an order id and two flags that tell the caller
 * whether to query the result or to notify it. The constructor sets all four fields, and each
 * setter replaces one of them, with setmNeedNotifyResult pairing with isNeedNotifyResult. Unlike
 * the other beans here, it does not implement Serializable.
 */
package com.dorvolin.release.bean;

public class PayResult {


    private String mError;
    private String mOrderSn;
    // 是否需要查询支付结果
    private boolean mNeedQueryResult;
    // 是否需要通知支付结果
    private boolean mNeedNotifyResult;

    public PayResult(String error, String orderSn, boolean mNeedQueryResult, boolean mNeedNotifyResult) {
        this.mError = error;
        this.mOrderSn = orderSn;
        this.mNeedQueryResult = mNeedQueryResult;
        this.mNeedNotifyResult = mNeedNotifyResult;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    public String getOrderSn() {
        return mOrderSn;
    }

    public void setOrderSn(String orderSn) {
        mOrderSn = orderSn;
    }

    public boolean isNeedQueryResult() {
        return mNeedQueryResult;
    }

    public void setNeedQueryResult(boolean needQueryResult) {
        mNeedQueryResult = needQueryResult;
    }

    public boolean isNeedNotifyResult() {
        return mNeedNotifyResult;
    }

    public void setmNeedNotifyResult(boolean needNotifyResult) {
        mNeedNotifyResult = needNotifyResult;
    }

    /**
     * Prints the raw field names with their m prefix, e.g. mError='null' when no error text was
     * passed.
     */
    @Override
    public String toString() {
        return "PayResult{" +
                "mError='" + mError + '\'' +
                ", mOrderSn='" + mOrderSn + '\'' +
                ", mNeedQueryResult=" + mNeedQueryResult +
                ", mNeedNotifyResult=" + mNeedNotifyResult +
                '}';
    }
}
