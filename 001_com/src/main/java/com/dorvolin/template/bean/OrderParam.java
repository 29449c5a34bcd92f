/*
 * Holds an order built by the channel's createOrderParam, which SSWLSdkApi then completes before
 * calling pay.
 */
package com.dorvolin.template.bean;

import java.util.Map;

/**
 * An order for the template channel: the pay parameters, the server's order id and the extra
 * data the channel passes on.
 */
public class OrderParam {
    private PayParam payParam;
    private Map<String, String> extraParamMap;
    /**
     * Null until SSWLSdkApi.pay copies the pay parameters' cpOrderId into it.
     */
    private String sswlOrderId;
    /**
     * Set by SSWLSdkApi.pay from the pay parameters' extend value.
     */
    private String extraResult;

    public OrderParam(PayParam payParam, Map<String, String> extraParamMap) {
        this.payParam = payParam;
        this.extraParamMap = extraParamMap;
    }

    public PayParam getPayParam() {
        return payParam;
    }

    public String getSswlOrderId() {
        return sswlOrderId;
    }

    public void setSswlOrderId(String sswlOrderId) {
        this.sswlOrderId = sswlOrderId;
    }

    public String getExtraResult() {
        return extraResult;
    }

    public void setExtraResult(String extraResult) {
        this.extraResult = extraResult;
    }
}
