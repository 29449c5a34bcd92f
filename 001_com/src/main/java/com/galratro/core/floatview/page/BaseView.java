/*
 * Holds only the activity, kept public so subclasses can inflate views and resolve resource ids
 * with it.
 */
package com.galratro.core.floatview.page;

import android.app.Activity;

/**
 * A page of the float dialog, made for the game's activity.
 */
public class BaseView {
    public Activity mActivity;

    public BaseView(Activity activity) {
        this.mActivity = activity;
    }
}
