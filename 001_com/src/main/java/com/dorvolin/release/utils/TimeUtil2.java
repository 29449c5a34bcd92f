package com.dorvolin.release.utils;

public class TimeUtil2 {
    /** The current Unix time in seconds. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
