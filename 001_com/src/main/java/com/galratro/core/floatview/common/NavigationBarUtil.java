/*
 * Stateless static helpers that act on the Window they are given. The three window calls are meant
 * to run as set, hide and clear around showing, and the caller must keep that order because
 * nothing here enforces it. hasNavigationBar stands apart from them and only reads a system
 * resource.
 */
package com.galratro.core.floatview.common;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a dialog over a full-screen game without bringing the system navigation bar back: the
 * window is not focusable while it is shown, then the bar is hidden and focus allowed again.
 */
public class NavigationBarUtil {

    public static boolean hasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // The framework's bool resource is looked up by name; if it is absent the id is 0 and the
        // result is false.
        return id > 0 && context.getResources().getBoolean(id);
    }

    public static void setNotFocusFlags(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void hideNavigationBar(Window window) {
        // IMMERSIVE_STICKY keeps the bars hidden, and a swipe from the edge shows them only
        // briefly.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void clearNotFocusFlags(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
