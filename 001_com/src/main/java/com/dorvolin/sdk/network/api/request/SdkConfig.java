/*
 * Holds the session values as shared static fields. Each is null until some code assigns it.
 */
package com.dorvolin.sdk.network.api.request;

/**
 * The logged-in session: the token the login page stores, and the login code and H5 game URL of
 * the last login answer, which the SDK hands to the channel.
 */
public class SdkConfig {
    public static String TOKEN;
    public static String CODE;
    public static String GAME_URL;
}
