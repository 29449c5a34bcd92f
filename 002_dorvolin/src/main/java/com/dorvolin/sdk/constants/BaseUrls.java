/*
 * Fixed HTTPS addresses: base URLs for the user, pay, static and partner hosts, and full page
 * URLs.
 */
package com.dorvolin.sdk.constants;

public class BaseUrls {
    /**
     * Matches BuildInfo.FLAVOR_PREFIX.
     */
    public static final String APP_TAG = "sswl";
    public static final String BASE_USER_URL = "https://user.game.example/";
    public static final String BASE_CZ_URL = "https://pay.game.example/";

    public static final String BASE_STATIC_URL = "https://static.game.example/";

    public static final String BASE_PARTNER_URL = "https://partner.game.example/";

    /**
     * These pages sit under the user host, and the H5 page sits under the static host.
     */
    public static final String AGREEMENT_URL = "https://user.game.example/xy/index.html";
    public static final String PRIVACY_URL = "https://user.game.example/ys/index.html";
    public static final String SDK_H5_NEW_URL = "https://static.game.example/sdkh5/new/sdk/index.html";
}
