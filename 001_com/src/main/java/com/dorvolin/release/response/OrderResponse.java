/*
 * Reads the order number, callback address and channel order object from the data object decoded
 * by BaseResponse.
 */
package com.dorvolin.release.response;

import org.json.JSONObject;

/**
 * 下单返回数据类
 */

public class OrderResponse extends BaseResponse{
    private String orderNo;
    private String callbackUrl;
    private JSONObject channelOrderInfo;

    public OrderResponse(String responseText) {
        super(responseText);
    }

    @Override
    protected void parseData(JSONObject jsonData) {
        orderNo = jsonData.optString("order_no");
        callbackUrl = jsonData.optString("callback_url");
        try {
            // optJSONObject returns null when channel_order_info is absent or not an object, so
            // getChannelOrderInfo may return null, while order_no and callback_url default to "".
            channelOrderInfo = jsonData.optJSONObject("channel_order_info");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public JSONObject getChannelOrderInfo() {
        return channelOrderInfo;
    }
}
