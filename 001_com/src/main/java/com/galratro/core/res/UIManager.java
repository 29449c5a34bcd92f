/*
 * Thin wrappers that turn a resource name into its id, by type (layout, id or drawable), through
 * UIUtils.getResourceId, so the SDK's views are found by name at run time.
 */
package com.galratro.core.res;

import android.content.Context;

import com.galratro.UIUtils;

/**
 * The union SDK's resources, looked up by name.
 */
public class UIManager {
    public static int getLayout(Context context, String name) {
        return UIUtils.getResourceId(context, name, "layout");
    }

    public static int getID(Context context, String name) {
        return UIUtils.getResourceId(context, name, "id");
    }

    public static int getDrawable(Context context, String name) {
        return UIUtils.getResourceId(context, name, "drawable");
    }
}
