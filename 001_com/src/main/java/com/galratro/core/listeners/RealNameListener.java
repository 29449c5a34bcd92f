/*
 * Callback with one no-argument method that reports success only.
 */
package com.galratro.core.listeners;

public interface RealNameListener {
    void onSuccess();
}
