/*
 * Adds or removes one tagged ProgressBar. show and hide must be given the same activity and view,
 * so that both resolve the same container and the tag search finds the spinner that show added.
 */
package com.dorvolin.sdk.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A progress spinner over a page while a request runs: in the given view if it is a group, else in
 * the activity's content.
 */
public class LoadingUtil {
    private static final String TAG = "com_dorvolin_loading";

    private static ViewGroup container(Activity activity, View view) {
        return view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public static void show(Activity activity, View view) {
        ViewGroup group = container(activity, view);
        // The tag check makes show idempotent: a second call while a spinner is up adds nothing,
        // and a single hide removes it.
        if (group == null || group.findViewWithTag(TAG) != null) return;
        ProgressBar loading = new ProgressBar(activity);
        loading.setTag(TAG);
        // The FrameLayout params with center gravity put the spinner in the middle when the
        // container is a FrameLayout, which android.R.id.content is.
        group.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void hide(Activity activity, View view) {
        ViewGroup group = container(activity, view);
        // findViewWithTag also searches descendants, so the spinner may sit below the group. It is
        // removed from its actual parent for that reason, not from the group.
        View loading = group == null ? null : group.findViewWithTag(TAG);
        if (loading != null) ((ViewGroup) loading.getParent()).removeView(loading);
    }
}
