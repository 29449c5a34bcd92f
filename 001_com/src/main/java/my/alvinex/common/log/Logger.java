/*
 * Logs errors only. With enabled set to false, error drops both the message and the throwable.
 */
package my.alvinex.common.log;

import android.util.Log;

/**
 * The framework's logger; enabled switches it on and off.
 */
public class Logger {
    private static final String TAG = "alvinex";
    public static boolean enabled = true;

    public static void error(String msg, Throwable t) {
        if (enabled) Log.e(TAG, msg, t);
    }
}
