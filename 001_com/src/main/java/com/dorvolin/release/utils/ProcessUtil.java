/*
 * Finds the current process's name by matching its pid among the running app processes. It falls
 * back to the package name when the list is missing or has no match.
 */
package com.dorvolin.release.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessUtil {
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) return info.processName;
            }
        }
        return context.getPackageName();
    }
}
