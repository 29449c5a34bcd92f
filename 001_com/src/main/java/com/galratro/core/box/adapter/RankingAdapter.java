/*
 * Binds each RankingBean to a row by resolving three view IDs by name with UIManager and writing
 * the bean's ranking, user name and bonus strings into them, one field per view.
 */
package com.galratro.core.box.adapter;

import android.content.Context;

import com.galratro.core.box.bean.RankingBean;
import com.galratro.core.floatview.common.CommonAdapter;
import com.galratro.core.floatview.common.ViewHolder;
import com.galratro.core.res.UIManager;

import java.util.List;

/**
 * Uses the floatview CommonAdapter and ViewHolder, as GiftAdapter does. Both
 * adapters share the same row view IDs.
 */
public class RankingAdapter extends CommonAdapter<RankingBean> {
    public RankingAdapter(Context context, List<RankingBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        int item_ranking = UIManager.getID(mContext, "com_soltanor_box_page_cup_ranking_lv_item_ranking");
        int item_user_name = UIManager.getID(mContext, "com_soltanor_box_page_cup_ranking_lv_item_user_name");
        int item_bonus = UIManager.getID(mContext, "com_soltanor_box_page_cup_ranking_lv_item_bonus");

        // Values are shown as stored; a bean built with the no-argument constructor keeps its ""
        // defaults and shows empty cells.
        String ranking = mData.get(position).getRanking();
        String user_name = mData.get(position).getUserName();
        String bonus = mData.get(position).getBonus();
        holder.setText(item_ranking, ranking);
        holder.setText(item_user_name, user_name);
        holder.setText(item_bonus, bonus);
    }
}
