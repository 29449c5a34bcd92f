/*
 * Fills each row's three text views from the IntegralDetailBean at that position. The views are
 * found by resource name through UIManager and cached by the holder, so each row looks them up
 * only once.
 */
package com.galratro.core.floatview.common;

import android.content.Context;

import com.galratro.core.res.UIManager;

import java.util.List;

/**
 * Rows of the points detail: what changed the points, by how much, and when.
 */
public class IntegralDetailAdapter extends CommonAdapter<IntegralDetailBean> {

    public IntegralDetailAdapter(Context context, List<IntegralDetailBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        IntegralDetailBean detail = mData.get(position);
        holder.setText(UIManager.getID(mContext, "zk_dialog_float_integral_detail_lv_item_description"), detail.getDescription());
        // getDescription and getIntegral are inherited from IntegralBean; only getTime is declared
        // on the detail bean.
        holder.setText(UIManager.getID(mContext, "zk_dialog_float_integral_detail_lv_item_integral"), detail.getIntegral());
        holder.setText(UIManager.getID(mContext, "zk_dialog_float_integral_detail_lv_item_time"), detail.getTime());
    }
}
