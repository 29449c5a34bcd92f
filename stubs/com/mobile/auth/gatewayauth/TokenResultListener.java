/*
 * Stand-in for the carrier one-key login (number authentication) SDK's result listener: each
 * result comes as a JSON text that TokenRet.fromJson reads.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
