/*
 * Callback with a single no-argument completion signal.
 */
package com.galratro.core.interfaces;

public interface CertificationCallback {
        void onFinish();

}
