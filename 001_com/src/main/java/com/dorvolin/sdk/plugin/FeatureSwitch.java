/*
 * Exposes a fixed build-time switch.
 */
package com.dorvolin.sdk.plugin;

/**
 * Whether this build logs in directly, without the login page's entry.
 */
public class FeatureSwitch {
    /**
     * A compile-time constant, so isDirectLoginEnabled always returns false in this build.
     */
    private static final boolean DIRECT_LOGIN = false;

    public static boolean isDirectLoginEnabled() {
        return DIRECT_LOGIN;
    }
}
