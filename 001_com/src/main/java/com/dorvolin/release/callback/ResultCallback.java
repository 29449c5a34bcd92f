package com.dorvolin.release.callback;

import com.dorvolin.release.response.BaseResponse;

public interface ResultCallback {

    /**
     * Receives the response, while onStatus reports the reply's code with an error message.
     */
    void onDataReady(BaseResponse baseResponse);

    void onStatus(String code, String errMsg);
}
