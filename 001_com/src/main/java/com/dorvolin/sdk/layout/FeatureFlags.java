/*
 * A compile-time constant decides whether registration is offered, so changing it requires a
 * rebuild; no setting is read at run time.
 */
package com.dorvolin.sdk.layout;

/**
 * Which login-page features this build offers.
 */
public class FeatureFlags {
    private static final boolean REGISTER_ENABLED = true;

    public static boolean isRegisterEnabled() {
        return REGISTER_ENABLED;
    }
}
