/*
 * Fixed identity of a release build: flavor and its pieces, debug flag, build type, version code
 * and name, and application id.
 */
package com.dorvolin.sdk;

public final class BuildInfo {
    /**
     * Joins the prefix and both parts, with each part's first letter capitalized.
     */
    public static final String FLAVOR = "sswlMyzJb";
    public static final String FLAVOR_PREFIX = "sswl";
    public static final String FLAVOR_PART_1 = "myz";
    public static final String FLAVOR_PART_2 = "jb";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "v4.0.28";

    public static final String APPLICATION_ID = "com.dorvolin.sdk";
}
