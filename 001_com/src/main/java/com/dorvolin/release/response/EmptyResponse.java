/*
 * BaseResponse that reads nothing from data, for replies where only isSuccess, getCode and
 * getMessage matter.
 */
package com.dorvolin.release.response;

import org.json.JSONObject;

/**
 * 返回空实现类，表示只需要判断接口返回正确或者错误即可
 */
public class EmptyResponse extends BaseResponse {
    public EmptyResponse(String responseText) {
        super(responseText);
    }

    @Override
    protected void parseData(JSONObject jsonData) {

    }
}
