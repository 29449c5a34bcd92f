/*
 * Holds a banner's items and tells the attached banner to rebuild when they are replaced.
 */
package com.galratro.ui.vb;

import android.view.View;

import java.util.List;

/**
 * Items of a VerticalBannerView: makes the item view and binds an item to it.
 */
public abstract class BaseBannerAdapter<T> {
    private List<T> mDatas;
    private Runnable mOnDataChanged;

    public BaseBannerAdapter(List<T> datas) {
        mDatas = datas;
    }

    /** Replaces the items; the banner shows the first of them. */
    public void setData(List<T> datas) {
        mDatas = datas;
        // The callback exists only after VerticalBannerView.setAdapter. Before that, new data is
        // just stored.
        if (mOnDataChanged != null) mOnDataChanged.run();
    }

    public int getCount() {
        // A null list counts as zero items, so the banner shows nothing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Package-private, so only VerticalBannerView sets it.
     */
    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);
}
