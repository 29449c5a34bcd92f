/*
 * Delivers an id string on success or a message on failure.
 */
package com.galratro.core.interfaces;

public interface OaidCallback {
    public void onSuccess(String oaid);
    public void onFailed(String msg);
}
