/*
 * Decides from the touch position whether a touch lands on the right drawable, and raises the
 * click only when the finger is lifted there.
 */
package com.dorvolin.sdk.layout;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Taps on an input's right-hand drawable.
 */
public class TouchUtil {
    public interface OnDrawableClickListener {
        void onClick(View target);
    }

    /** True when the touch is on the right drawable; lifting the finger there clicks it. */
    public static boolean handleDrawableTouch(EditText editText, MotionEvent event, OnDrawableClickListener listener) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right drawable.
        Drawable right = editText.getCompoundDrawables()[2];
        if (right == null) return false;
        // The hit area starts at the drawable's left edge: with a width of 300, right padding of
        // 10 and a drawable 24 wide, it is 266, so touches at x of 266 or more count.
        int left = editText.getWidth() - editText.getPaddingRight() - right.getBounds().width();
        if (event.getX() < left) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) listener.onClick(editText);
        // The down and move events are consumed as well, so the EditText does not start its own
        // handling of a gesture whose lift becomes the click.
        return true;
    }
}
