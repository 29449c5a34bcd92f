/*
 * Concrete BaseResponse that reads nothing itself; callers take the decoded JSON from getData
 * instead.
 */
package com.dorvolin.release.response;

import org.json.JSONObject;

/**
 * Json格式返回，数据类型为JSONObject, 定义好接收的数据结构，然后继承此类实现parseData方法即可
 */
public class BasicResponse extends BaseResponse {
    public BasicResponse(String responseText) {
        super(responseText);
    }

    @Override
    protected void parseData(JSONObject jsonData) {
    }
}
