/*
 * Callback receiving a code string on success; it has no failure method.
 */
package com.galratro.core.listeners;

public interface ClipboardListener {
    void onSuccess(String code);
}
