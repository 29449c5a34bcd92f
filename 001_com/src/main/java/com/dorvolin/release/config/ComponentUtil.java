/*
 * Checks whether an activity is the main one by comparing its component name with a static value
 * assigned from outside this class.
 */
package com.dorvolin.release.config;

import android.app.Activity;
import android.content.ComponentName;

/**
 * 组件工具
 */
public class ComponentUtil {
    //主Activity的组件
    public static ComponentName mainComponent;
    public static boolean isMainActivity(Activity activity) {
        // False for a null activity or component name, and also while mainComponent is still
        // unset.
        return activity != null && activity.getComponentName() != null && activity.getComponentName().equals(mainComponent);
    }
}
