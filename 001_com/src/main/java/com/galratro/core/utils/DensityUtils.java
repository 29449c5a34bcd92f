/*
 * Rewrites the activity's live DisplayMetrics in place, so every dp and sp conversion on those
 * resources follows the new density until setDefault runs.
 */
package com.galratro.core.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * While the SDK's screens show, the activity's density is set so that the shorter side of the
 * screen is 360dp wide (the screens' design width); setDefault puts the system's back.
 */
public class DensityUtils {
    private static final float DESIGN_WIDTH_DP = 360f;

    public static void setCurrent(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The shorter side is used so the result does not change with rotation: a 1080-pixel short
        // side gives 1080 / 360 = 3.
        float density = Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH_DP;
        apply(metrics, density);
    }

    public static void setDefault(Activity activity) {
        apply(activity.getResources().getDisplayMetrics(), Resources.getSystem().getDisplayMetrics().density);
    }

    private static void apply(DisplayMetrics metrics, float density) {
        // scaledDensity keeps its ratio to density, so the user's font scale survives. For
        // example, 3.025 / 2.75 × 3 gives 3.3.
        metrics.scaledDensity = metrics.scaledDensity / metrics.density * density;
        metrics.density = density;
        // Density 3 gives densityDpi 3 × 160 = 480.
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
