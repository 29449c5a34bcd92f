package com.dorvolin.channel.huojian;

/**
 * Fixed release constants. PACKAGE_NAME is com.dorvolin.channel.hj, which differs from this class's
 * Java package.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.dorvolin.channel.hj";
    public static final String BUILD_TYPE = "release";
}
