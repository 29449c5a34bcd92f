/*
 * Carries the result of one M server request; exactly one of the two methods is called, on the
 * main thread.
 */
package com.talronia.msdk.api;

public interface MRequestCallBack {
    void onRequestSuccess(String body);

    void onRequestError(String msg);
}
