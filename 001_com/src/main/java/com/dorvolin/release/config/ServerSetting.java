/*
 * Rewrites a request URL so it goes through the server named by a system property, which lets all
 * traffic be pointed elsewhere without changing the URLs in code.
 */
package com.dorvolin.release.config;

import android.text.TextUtils;

/**
 * The one setting that sends every SDK request to another server: the system property
 * "sdk.server" (e.g. http://127.0.0.1:8080). A request for https://host/path then goes to
 * {sdk.server}/host/path. Unset, URLs stay as written.
 */
public class ServerSetting {
    public static final String PROPERTY = "sdk.server";

    public static String redirect(String url) {
        String server = System.getProperty(PROPERTY);
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(url) || !url.contains("://")) return url;
        // Only the scheme and its "://" are dropped; the host, port, path and query stay in order
        // after the server and a slash.
        return server + "/" + url.substring(url.indexOf("://") + 3);
    }
}
