package com.dorvolin.release;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dorvolin.release";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "v4.0.7";
  public static final int VERSION_CODE = 2;
}
