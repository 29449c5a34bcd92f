/*
 * Keeps every bound view as a full-size child and shows exactly one of them at a time.
 * setCurrentView switches between them by index and reports each real switch. bindViews resets the
 * pager so that no view is shown until the next setCurrentView.
 */
package com.soltanor.box.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Shows one of its bound views at a time; changing the view shown tells the listener.
 */
public class CustomViewPager extends FrameLayout {
    /**
     * The value -1 means no view is shown. It is what lets the first setCurrentView(0) after
     * bindViews get past the equality check.
     */
    private int currentPosition = -1;
    private PageChangeListener pageChangeListener;

    public interface PageChangeListener {
        void onPageChanged(int position);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindViews(List<View> views) {
        removeAllViews();
        currentPosition = -1;
        for (View view : views) {
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setCurrentView(int position) {
        // A repeat of the index already shown is ignored without calling the listener, and so is
        // any index outside 0..childCount-1. For example, with 3 children the indexes 3 and -1 do
        // nothing.
        if (position == currentPosition || position < 0 || position >= getChildCount()) return;
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        // The listener hears of the change after the visibility has switched, and only when the
        // shown index actually changed.
        if (pageChangeListener != null) pageChangeListener.onPageChanged(position);
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }
}
