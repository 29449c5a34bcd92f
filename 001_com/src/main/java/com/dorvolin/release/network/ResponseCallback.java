/*
 * Receives the raw response text of one request, whether it succeeded or not.
 */
package com.dorvolin.release.network;

public interface ResponseCallback {
    void onResponse(String response);
}
