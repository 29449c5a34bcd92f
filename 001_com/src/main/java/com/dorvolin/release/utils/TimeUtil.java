/*
 * Gives the current time in whole seconds; for example, 12999 ms gives "12".
 */
package com.dorvolin.release.utils;

public class TimeUtil {
    /** The current Unix time in seconds. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
