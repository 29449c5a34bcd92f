/*
 * Used for every SDK server request, not only login: init, pay, the pay query and role reports all
 * answer through it.
 */
package com.dorvolin.sdk.callback;

import com.dorvolin.sdk.network.api.response.BaseResponse;

/**
 * A request's result: the server's answer, or the failing code and message.
 */
public interface LoginCallback {
    void onSuccess(BaseResponse baseResponse);

    void onFailure(int code, String msg);
}
