package com.dorvolin.channel;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.dorvolin.channel";
    public static final String BUILD_TYPE = "release";
}
