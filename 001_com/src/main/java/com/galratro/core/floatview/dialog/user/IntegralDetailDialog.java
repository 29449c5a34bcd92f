/*
 * Shows a paged list of point-detail records. initData gets one page directly from
 * FloatHttpUtil.getOwnGoodDetail as a JSONArray. It turns each entry into an IntegralDetailBean,
 * appends the beans to the shared data list and either creates the adapter or notifies the
 * existing one. initData runs once in initView and again each time the scroll listener sees the
 * last row's bottom meet the list's bottom. The empty-state text is hidden as soon as any page
 * brings entries.
 */
package com.galratro.core.floatview.dialog.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galratro.core.floatview.FloatHttpUtil;
import com.galratro.core.floatview.common.FloatBaseDialog;
import com.galratro.core.floatview.common.IntegralDetailAdapter;
import com.galratro.core.floatview.common.IntegralDetailBean;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分明细
 */
public class IntegralDetailDialog extends FloatBaseDialog {


    private View iv_close;
    private ListView listView;

    /**
     * Grows across pages and is never cleared in this class. The adapter is built from this same
     * list reference.
     */
    List<IntegralDetailBean> data = new ArrayList<>();    // 数据集合
    /**
     * Null until the first page that contains entries.
     */
    IntegralDetailAdapter detailAdapter;            // 数据适配器

    /**
     * Stays visible when the first page is null or empty.
     */
    private TextView tv_none;

    /** The next page to ask for; it moves on once a page has brought entries. */
    private int page=1;
    /**
     * Outside touches do not dismiss the dialog, so the close view is its own way out.
     */
    public IntegralDetailDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(mContext, "zk_dialog_float_integral_detail"));
        initView(); // 初始化界面
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 找到控件
        iv_close = findViewById(UIManager.getID(mContext, "zk_dialog_float_integral_detail_iv_close"));
        listView = (ListView) findViewById(UIManager.getID(mContext, "zk_dialog_float_integral_detail_lv"));
        tv_none = (TextView)  findViewById(UIManager.getID(mContext, "zk_dialog_float_integral_detail_tv_none"));


        // 设置监听
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralDetailDialog.this.dismiss();
            }
        });

        // 显示数据
        initData();
        // 设置ListView的滚动监听器
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The top-of-list branch only logs and loads nothing.
                if (firstVisibleItem == 0) {
                    // 判断有无滚动到顶部
                    View firstVisibleItemView = listView.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        LogUtil.d("ListView", "##### 滚动到顶部 #####");
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // 判断有无滚动到底部
                    View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                    // Exact equality means the last row is fully in view and aligned to the list's
                    // bottom edge. onScroll can fire repeatedly while the list rests there, and
                    // each call requests the current page again.
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == listView.getHeight()) {
                        LogUtil.d("ListView", "##### 滚动到底部 ######");
                        // The next page number comes from page, which initData advanced only if
                        // the previous page had entries.
                        initData();
                    }
                }
            }
        });
    }

    private void initData(){
        // The second argument is always 1 here.
        JSONArray  detail = FloatHttpUtil.getInstance().getOwnGoodDetail(page,1);
        // A null or empty page changes nothing, so page stays the same and the same page is asked
        // for on the next bottom scroll.
        if (detail != null && detail.length() > 0) {
            page++;
            for (int i = 0; i < detail.length(); i++) {

                IntegralDetailBean bean = new IntegralDetailBean();
                try {
                    JSONObject jsonObject = detail.getJSONObject(i);
                    // Null entries are skipped without creating a list row.
                    if(jsonObject==null)
                        continue;
                    // Numeric fields default to 0 and are stored as strings, so a missing "num"
                    // becomes "0". object_type is likewise kept as a number string in the
                    // description.
                    bean.setId(jsonObject.optInt("id", 0) + "");
                    bean.setIntegral(jsonObject.optInt("num", 0) + "");
                    bean.setDescription(jsonObject.optInt("object_type", 0) + "");
                    bean.setStatus(jsonObject.optInt("is_get", 0) + "");
                    bean.setTime(jsonObject.optString("create_time", ""));
                    data.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The adapter is created only once. Later pages reuse it and just signal that the data
            // changed.
            if (detailAdapter == null) {
                detailAdapter = new IntegralDetailAdapter(mContext, data, UIManager.getLayout(mContext, "zk_dialog_float_integral_detail_lv_item"));
                listView.setAdapter(detailAdapter);
            } else {
                detailAdapter.notifyDataSetChanged();
            }
            // Hidden once and never shown again by this class.
            tv_none.setVisibility(View.GONE);
        }
    }


    @Override
    public void show() {
        super.show();
        // 通过屏幕尺寸来控制dialog的尺寸
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a getMin result of 1080 gives a width of 864 and a height of (int)(864*0.8) =
        // 691.
        params.width = (int) (this.getMin(ScreenUtils.getRealWidth(mContext), ScreenUtils.getRealHeight(mContext)) * 0.8);
        params.height = (int) (params.width*0.8);
        getWindow().setAttributes(params);
    }





}
