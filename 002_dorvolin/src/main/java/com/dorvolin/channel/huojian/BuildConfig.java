package com.dorvolin.channel.huojian;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.dorvolin.channel.hj";
    public static final String BUILD_TYPE = "release";
}
