/*
 * Displays a single item from a BaseBannerAdapter and rebuilds that item view whenever the
 * adapter's data is set.
 */
package com.galratro.ui.vb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows its adapter's first item, made again whenever the adapter's items change.
 */
public class VerticalBannerView extends LinearLayout {
    private BaseBannerAdapter mAdapter;

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        // The adapter keeps one callback, so a second banner given the same adapter takes it over.
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        });
        // Builds the first view right away from the data the adapter already holds.
        reset();
    }

    @SuppressWarnings("unchecked")
    private void reset() {
        removeAllViews();
        // With zero items the banner stays empty.
        if (mAdapter.getCount() == 0) return;
        // A fresh item view is made on every reset; the old one was removed above.
        View itemView = mAdapter.getView(this);
        addView(itemView);
        mAdapter.setItem(itemView, mAdapter.getItem(0));
    }
}
