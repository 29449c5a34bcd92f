package com.galratro.ui.vb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows its adapter's items one at a time; once started, the next item slides in from below
 * every few seconds, after the last comes the first.
 */
public class VerticalBannerView extends LinearLayout {
    private static final long GAP = 4000;
    private static final long ANIM_DURATION = 300;
    private BaseBannerAdapter mAdapter;
    private View mItemView;
    private int mPosition;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            mPosition = (mPosition + 1) % mAdapter.getCount();
            showItem();
            mItemView.setTranslationY(getHeight());
            mItemView.animate().translationY(0).setDuration(ANIM_DURATION);
            postDelayed(this, GAP);
        }
    };

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        });
        reset();
    }

    private void reset() {
        removeAllViews();
        mPosition = 0;
        mItemView = null;
        if (mAdapter.getCount() == 0) return;
        mItemView = mAdapter.getView(this);
        addView(mItemView);
        showItem();
    }

    @SuppressWarnings("unchecked")
    private void showItem() {
        mAdapter.setItem(mItemView, mAdapter.getItem(mPosition));
    }

    /** Starts moving on to the next item; with one item or none nothing moves. */
    public void start() {
        stop();
        if (mAdapter != null && mAdapter.getCount() > 1) postDelayed(mNext, GAP);
    }

    public void stop() {
        removeCallbacks(mNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
