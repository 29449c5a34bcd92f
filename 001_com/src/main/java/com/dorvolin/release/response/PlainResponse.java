/*
 * BaseResponse with a no-op parseData; the reply stays available as raw text through
 * getResponseText.
 */
package com.dorvolin.release.response;

import org.json.JSONObject;

/**
 * 普通返回，数据类型为普通类型, null以及jsonarray等
 */
public class PlainResponse extends BaseResponse {
    public PlainResponse(String responseText) {
        super(responseText);
    }

    @Override
    protected void parseData(JSONObject jsonData) {
    }
}
