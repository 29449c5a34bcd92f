/*
 * Resolves resource names to ids in the running app's package. Layout, view and string lookups go
 * through ResUtil; drawables go straight to Resources.getIdentifier.
 */
package com.dorvolin.sdk.layout;

import android.content.Context;

import com.dorvolin.release.utils.ResUtil;

/**
 * Looks the SDK's resources up by name.
 */
public class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return ResUtil.getLayoutId(context, name);
    }

    public static int getId(Context context, String name) {
        return ResUtil.getViewId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        // getIdentifier returns 0 when no drawable of that name exists, and a caller must treat 0
        // as not found.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return ResUtil.getString(context, name);
    }
}
