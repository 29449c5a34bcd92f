/*
 * Sizes come from getRealMetrics on the activity's display, so system bars are counted, unlike the
 * resources' DisplayMetrics.
 */
package com.galratro.core.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /** The display's full width in pixels, bars included. */
    public static int getRealWidth(Activity activity) {
        return realMetrics(activity).widthPixels;
    }

    /**
     * The full display height in pixels, measured the same way.
     */
    public static int getRealHeight(Activity activity) {
        return realMetrics(activity).heightPixels;
    }

    private static DisplayMetrics realMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getScreenOrientation() {
        // Read from the system Resources, so no activity or context is needed.
        return Resources.getSystem().getConfiguration().orientation;
    }
}
