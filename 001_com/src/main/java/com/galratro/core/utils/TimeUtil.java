/*
 * Whole seconds truncated by integer division: 1500 ms gives "1".
 */
package com.galratro.core.utils;

public class TimeUtil {
    /** The current Unix time in seconds. */
    public static String unixTimeString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
