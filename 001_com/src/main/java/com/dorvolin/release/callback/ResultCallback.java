package com.dorvolin.release.callback;

import com.dorvolin.release.response.BaseResponse;

public interface ResultCallback {

    /**
     * Receives the response, while onStatus reports a tag with an error message.
     */
    void onDataReady(BaseResponse baseResponse);

    void onStatus(String tag, String errMsg);
}
