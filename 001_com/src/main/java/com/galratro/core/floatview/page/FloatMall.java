/*
 * getView inflates the layout and fills it on the first call only; later calls return the same
 * view without fetching again. initData gets page 1 straight from FloatHttpUtil.getGoodList and
 * turns each JSON object into a WaresBean. It then hands the list to WaresAdapter and shows the
 * "none" text only when the list is empty.
 */
package com.galratro.core.floatview.page;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.galratro.core.floatview.FloatHttpUtil;
import com.galratro.core.floatview.common.WaresAdapter;
import com.galratro.core.floatview.common.WaresBean;
import com.galratro.core.res.UIManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Points mall page of the float view: the wares of the server's first page, each with its price
 * and a button to redeem it.
 */
public class FloatMall extends BaseView {
    private View view;

    public FloatMall(Activity activity) {
        super(activity);
    }

    public View getView() {
        if (view == null) {
            view = View.inflate(mActivity, UIManager.getLayout(mActivity, "zk_view_float_mall"), null);
            initData();
        }
        return view;
    }

    private void initData() {
        List<WaresBean> wares = new ArrayList<>();
        JSONArray goods = FloatHttpUtil.getInstance().getGoodList(1);
        // A null array is treated as empty, so the list stays empty and the "none" text shows.
        for (int i = 0; goods != null && i < goods.length(); i++) {
            JSONObject good = goods.optJSONObject(i);
            WaresBean bean = new WaresBean();
            // optString returns "" for a missing key, so an absent field becomes an empty string
            // instead of an error.
            bean.setId(good.optString("id"));
            bean.setType(good.optString("type"));
            bean.setIcon(good.optString("icon"));
            bean.setTitle(good.optString("title"));
            bean.setDescription(good.optString("description"));
            bean.setIntegral(good.optString("integral"));
            bean.setRemainNum(good.optString("remain_num"));
            wares.add(bean);
        }
        ListView listView = (ListView) view.findViewById(UIManager.getID(mActivity, "zk_view_float_mall_lv"));
        listView.setAdapter(new WaresAdapter(mActivity, wares, UIManager.getLayout(mActivity, "zk_view_float_mall_lv_wares_item")));
        // The "none" text is shown for an empty list and removed from the layout otherwise.
        view.findViewById(UIManager.getID(mActivity, "zk_view_float_mall_tv_none"))
                .setVisibility(wares.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
