/*
 * Bundles a PayParam and a string map, both given to the constructor, with three values that are
 * only set later through setters: an order id, a notify URL and a JSONObject result. Nothing is
 * checked or copied, so the order id, URL and JSON result stay null until their setters run.
 */
package com.dorvolin.release.bean;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class OrderParam implements Serializable {

    private PayParam payParam;
    private String sswlOrderId;
    private String payNotifyUrl;
    private Map<String, String> extraParamMap;
    private JSONObject extraJsonResult;

    public OrderParam(PayParam payParam, Map<String, String> extraParamMap) {
        this.payParam = payParam;
        this.extraParamMap = extraParamMap;
    }

    public PayParam getPayParam() {
        return payParam;
    }

    public void setPayParam(PayParam payParam) {
        this.payParam = payParam;
    }

    public String getSswlOrderId() {
        return sswlOrderId;
    }

    public void setSswlOrderId(String sswlOrderId) {
        this.sswlOrderId = sswlOrderId;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    /**
     * Returns the same map instance that was passed to the constructor or to setExtraParam, so
     * edits made by either side are shared.
     */
    public Map<String, String> getExtraParam() {
        return extraParamMap;
    }

    public void setExtraParam(Map<String, String> extraParam) {
        this.extraParamMap = extraParam;
    }

    public JSONObject getExtraJsonResult() {
        return extraJsonResult;
    }

    public void setExtraJsonResult(JSONObject extraJsonResult) {
        this.extraJsonResult = extraJsonResult;
    }
}
