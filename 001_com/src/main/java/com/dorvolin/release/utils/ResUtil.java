/*
 * Turns resource names into ids with Resources.getIdentifier, searching the app's own package, so
 * the SDK's resources must be merged into the app.
 */
package com.dorvolin.release.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name.
 */
public class ResUtil {
    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type, and the id getters hand
        // that 0 back.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getAnimId(Context context, String name) {
        return getId(context, name, "anim");
    }

    public static String getString(Context context, String name) {
        if (context == null) return "";
        // An unknown name gives id 0, and getString(0) throws Resources.NotFoundException.
        return context.getString(getId(context, name, "string"));
    }
}
