/*
 * Binds each GiftBean's text fields into the row's views, which are looked up by resource name,
 * and wires up the copy button on every bind. The click handler captures the bean from that bind,
 * so a recycled row copies the code of the gift it currently shows.
 */
package com.galratro.core.floatview.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.galratro.core.res.UIManager;
import com.galratro.core.utils.UiUtil;

import java.util.List;

/**
 * Rows of the float gift page: title, description and count; the button copies the gift code.
 */
public class GiftAdapter extends CommonAdapter<GiftBean> {

    public GiftAdapter(Context context, List<GiftBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        final GiftBean gift = mData.get(position);
        holder.setText(UIManager.getID(mContext, "zk_view_float_gift_lv_item_title"), gift.getTitle());
        holder.setText(UIManager.getID(mContext, "zk_view_float_gift_lv_item_des"), gift.getDescription());
        holder.setText(UIManager.getID(mContext, "zk_view_float_gift_lv_item_count"), gift.getCount());
        // A new listener is set on each bind and replaces the one left over from the row's earlier
        // position.
        holder.getView(UIManager.getID(mContext, "zk_view_float_gift_lv_item_btn_copy")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a clipboard service nothing is copied and no toast appears.
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("giftCode", gift.getGiftCode()));
                    UiUtil.showShortToast(mContext, "复制成功");
                }
            }
        });
    }
}
