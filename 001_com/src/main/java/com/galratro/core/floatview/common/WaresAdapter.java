/*
 * Binds each WaresBean to a mall list row through CommonAdapter. It fills in the title and
 * description, shows the remaining count with the number colored, and sets the icon from a
 * downloaded bitmap or a drawable chosen by type. A click on the convert button calls
 * FloatHttpUtil.convert with the ware id. When a card object comes back, it opens GainWaresDialog
 * with the card number, password and content.
 */
package com.galratro.core.floatview.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import com.galratro.core.floatview.FloatHttpUtil;
import com.galratro.core.floatview.dialog.mall.GainWaresDialog;
import com.galratro.core.res.UIManager;

import org.json.JSONObject;

import java.util.List;

public class WaresAdapter extends CommonAdapter<WaresBean> {

    public WaresAdapter(Context context, List<WaresBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final int position) {
        // View ids are looked up by resource name on every bind, so these names must exist in the
        // row layout.
        int item_icon = UIManager.getID(mContext, "zk_view_float_mall_lv_wares_item_icon");
        int item_title = UIManager.getID(mContext, "zk_view_float_mall_lv_wares_item_title");
        int item_des = UIManager.getID(mContext, "zk_view_float_mall_lv_wares_item_des");
        int item_count = UIManager.getID(mContext, "zk_view_float_mall_lv_wares_item_count");
        int item_convert = UIManager.getID(mContext, "zk_view_float_mall_lv_wares_item_convert");

        String iconUrl = mData.get(position).getIcon();
        String title = mData.get(position).getTitle();
        String description = mData.get(position).getDescription();
        String count = mData.get(position).getRemainNum();
        String id = mData.get(position).getId();
        String type = mData.get(position).getType();
        holder.setText(item_title, title);
        holder.setText(item_des, description);

        String content = "\u5269\u4f59" + count + "\u4efd";
        SpannableString mSpannableString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FDB142"));
        //只给数量部分着色，两端包含
        mSpannableString.setSpan(span, 2, content.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.setText(item_count, mSpannableString);

        // Any icon containing "http" is fetched here with getUrlImage, which blocks until it
        // finishes and yields null on failure.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.contains("http")) {
            holder.setImageBitmap(item_icon, DownloadImage.getInstance().getUrlImage(iconUrl));
        } else {
            // type must be non-null, because a switch on a null String throws. Codes 3 and 4 share
            // one drawable, and codes outside 1 to 5 set no icon.
            switch (type) {
                case "1":
                    holder.setImageResource(item_icon, UIManager.getDrawable(mContext, "zk_float_ic_jd_card"));
                    break;
                case "2":
                    holder.setImageResource(item_icon, UIManager.getDrawable(mContext, "zk_float_ic_bill_card"));
                    break;
                case "3":
                    holder.setImageResource(item_icon, UIManager.getDrawable(mContext, "zk_float_ic_ingot_card"));
                    break;
                case "4":
                    holder.setImageResource(item_icon, UIManager.getDrawable(mContext, "zk_float_ic_ingot_card"));
                    break;
                case "5":
                    holder.setImageResource(item_icon, UIManager.getDrawable(mContext, "zk_float_ic_toy_card"));
                    break;
            }
        }
        Button btn_convert = (Button) holder.getView(item_convert);
        btn_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id must be a decimal integer string or parseInt throws. The two "1" arguments
                // are passed as they stand, and missing card fields read as empty strings.
                JSONObject card = FloatHttpUtil.getInstance().convert(Integer.parseInt(id), "1","1");
                if (card != null) {
                    new GainWaresDialog(mContext, title, card.optString("card_num"), card.optString("card_pwd"), card.optString("content")).show();
                }
            }
        });
    }
}
