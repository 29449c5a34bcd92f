/*
 * Runs getprop through ProcessUtil; on success the returned Object is a ProcessUtil.Result, whose
 * toString is the output.
 */
package com.galratro.core.utils;

import java.util.Arrays;

public class SystemPropertiesUtils {
    /** The device's system properties as getprop prints them; "" when it cannot run. */
    public static Object loadSystemPropertie() {
        try {
            return ProcessUtil.buildProcessRunner().runCMD(Arrays.asList("getprop"));
        } catch (Exception e) {
            return "";
        }
    }
}
