/*
 * Builds the floating window's gift page, which holds a title, a gift list and an empty-state
 * label. getView inflates the page on first use and then reuses it. Inflation binds the widgets,
 * fills the list from four GiftBean entries built in code through a GiftAdapter, and attaches a
 * scroll listener that only logs when the list reaches its top or bottom.
 */
package com.galratro.core.floatview.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galratro.core.floatview.common.GiftAdapter;
import com.galratro.core.floatview.common.GiftBean;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatGift extends BaseView {

	private View view;

	private TextView title;
	private ListView listView;
	private TextView tv_none;
	private GiftAdapter giftAdapter;
	private List<GiftBean> giftData;

	public FloatGift(Activity activity) {
		super(activity);
	}

	@SuppressLint("InflateParams")
	public View createView() {
		view = View.inflate(mActivity,
				UIManager.getLayout(mActivity, "zk_view_float_gift"), null);
		initViews();
		return view;
	}

	/**
	 * Later calls return the cached view, but calling createView directly inflates again and
	 * replaces it.
	 */
	public View getView() {
		if (view != null) {
			return view;
		}
		return createView();
	}

	private void initViews() {
		title = (TextView) view.findViewById(UIManager.getID(mActivity,
				"zk_view_float_gift_title"));
		listView = (ListView) view.findViewById(UIManager.getID(mActivity,
				"zk_view_float_gift_lv"));
		tv_none = (TextView) view.findViewById(UIManager.getID(mActivity,
				"zk_view_float_gift_tv_none"));
		// initData runs only after listView and tv_none are found, because it sets the adapter and
		// the label visibility on them.
		initData();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Top is logged only when item 0 is first and its row starts flush with the list's
				// top edge.
				if (firstVisibleItem == 0) {
					View firstVisibleItemView = listView.getChildAt(0);
					if (firstVisibleItemView != null
							&& firstVisibleItemView.getTop() == 0) {
						LogUtil.d("ListView", "##### 滚动到顶部 #####");
					}
				} else if (firstVisibleItem + visibleItemCount == totalItemCount) {
					// Bottom case: with 4 items, 1 first visible and 3 visible, 1 + 3 == 4, and
					// the last child's bottom must also equal the list height.
					View lastVisibleItemView = listView.getChildAt(listView
							.getChildCount() - 1);
					if (lastVisibleItemView != null
							&& lastVisibleItemView.getBottom() == listView
							.getHeight()) {
						LogUtil.d("ListView", "##### 滚动到底部 ######");
					}
				}
			}
		});
	}

	private void initData() {
		giftData = new ArrayList<GiftBean>();
		giftData.add(new GiftBean(
				"1",
				"fhjdxbvfgh",
				"http://cdn.example/20180423/zk_btn_my_gift.png",
				"新手礼包",
				"弹出礼包界面领取，复制到粘贴板弹出礼包界面领取，复制到粘贴板弹出礼包界面领取，复制到粘贴板弹出礼包界面领取，复制到粘贴板弹出礼包界面领取，复制到粘贴板",
				"剩余：100个"));
		giftData.add(new GiftBean(
				"2",
				"mhhdfvx",
				"",
				"进价礼包",
				"弹出礼包界面领取，复制到粘贴板弹出礼包界面领取，，，复制到粘贴板弹出礼包界面领取，",
				"剩余：100个"));
		giftData.add(new GiftBean("3", "gfsfygjvdzs", "", "VIP礼包",
				"弹出礼包界面领取，复制到粘贴板弹出礼包界面领取，，，复制到粘贴板弹出礼包界面领取，复制到粘贴板",
				"剩余：100个"));
		giftData.add(new GiftBean("4", "n4khjuods", "", "充值礼包",
				"弹出礼包界面领取，复制到粘贴板弹出礼包界面领取，，，复制到粘贴板弹出礼包界面领取，复制到粘贴板",
				"剩余：100个"));

		giftAdapter = new GiftAdapter(mActivity, giftData,
				UIManager.getLayout(mActivity, "zk_view_float_gift_lv_item"));
		// An empty list clears the adapter and shows the none label; otherwise the label is
		// hidden, as happens with the four entries above.
		if (giftData.size() == 0) {
			listView.setAdapter(null);
			tv_none.setVisibility(View.VISIBLE);
		} else {
			listView.setAdapter(giftAdapter);
			tv_none.setVisibility(View.GONE);
		}
	}
}
