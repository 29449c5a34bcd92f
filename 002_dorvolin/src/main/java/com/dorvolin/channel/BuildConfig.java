package com.dorvolin.channel;

/**
 * Fixed release constants for com.dorvolin.channel; DEBUG is off.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.dorvolin.channel";
    public static final String BUILD_TYPE = "release";
}
