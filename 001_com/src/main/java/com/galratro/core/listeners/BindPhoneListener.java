/*
 * Single-method callback that hands back a phone string on success.
 */
package com.galratro.core.listeners;

public interface BindPhoneListener {
    void onSuccess(String phone);
}
