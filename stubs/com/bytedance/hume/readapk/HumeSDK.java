/*
 * Stand-in for the ByteDance Hume channel reader (outside code, not served by a registry). The
 * real one reads a channel written into the APK's signing block by the ad platform; this build's
 * APK carries none, so there is no channel and callers keep their own.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    /**
     * Always null; the context, which the real reader uses to find the APK, goes unread.
     */
    public static String getChannel(Context context) {
        return null;
    }
}
