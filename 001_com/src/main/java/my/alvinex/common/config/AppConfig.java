/*
 * Holds static config values that stay zero or null until something assigns them.
 */
package my.alvinex.common.config;

public class AppConfig {
    public static int platformId;
    public static int channelId;
    public static String packageName;
}
