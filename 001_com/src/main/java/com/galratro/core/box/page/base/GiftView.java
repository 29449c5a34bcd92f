/*
 * Builds the gift page. getView inflates the gift layout once and caches it, and initViews finds
 * the close button and gift list before preparing the adapter and attaching the click and scroll
 * listeners. The list is backed by a GiftAdapter over an ArrayList of GiftBean. Scrolling only
 * logs when the list rests exactly at its top or bottom, and the close button dismisses the box
 * dialog through BoxManager.
 */
package com.galratro.core.box.page.base;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galratro.core.box.BoxManager;
import com.galratro.core.box.adapter.GiftAdapter;
import com.galratro.core.box.bean.GiftBean;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

//礼物界面
public class GiftView extends BaseView implements View.OnClickListener{


    private static final String TAG = "ListView";
    /**
     * Null until createView runs; getView uses it to decide whether to inflate.
     */
    private View view;
    private ImageView iv_close;
    private ListView listView;//显示礼物列表
    private List<GiftBean> giftDatas;//礼物列表
    private GiftAdapter giftAdapter; //礼物适配器


    public GiftView(Context context) {
        super(context);
    }


    //	创建View
    public View createView() {
        view=View.inflate(mContext, UIManager.getLayout(mContext, "com_soltanor_box_page_gift"), null);
        initViews();
        return view;
    }

    public View getView() {
        if(view!=null){
            return view;
        }else{
            return createView();
        }
    }

    //视图初始化
    private void initViews() {
        iv_close=(ImageView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_gift_iv_close"));
        listView=(ListView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_gift_lv"));


        // Must come after the listView lookup, because initData sets the adapter on it.
        initData();
        iv_close.setOnClickListener(this);


        //设置滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Uses the listView field, since the callback parameter named view hides the view
                // field.
                if (firstVisibleItem == 0) {
                    // 到达顶部
                    View firstVisibleItemView = listView.getChildAt(0);
                    if (null != firstVisibleItemView && firstVisibleItemView.getTop() == 0) {
                        // 已处于顶部，没有滚动
                        LogUtil.d(TAG, "##### 滚动到顶部 #####");
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // 到达底部
                    View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                    // Reached when the last row is on screen, e.g. first 3 plus 4 visible equals 7
                    // total; the log further requires that row's bottom to meet the list height.
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == listView.getHeight()) {
                        LogUtil.d(TAG, "##### 滚动到底部 ######");
                    }
                }
            }
        });
    }


    ////初始化数据
    private void initData() {
        giftDatas = new ArrayList<GiftBean>();
        giftAdapter = new GiftAdapter(mContext,
                giftDatas, UIManager.getLayout(mContext, "com_soltanor_box_page_cup_ranking_lv_item"));

        // The GiftAdapter is attached only for a non-empty list; giftDatas was just created empty,
        // so this call leaves the list with no adapter.
        if (giftDatas.size() == 0) {
            listView.setAdapter(null);
        } else {
            listView.setAdapter(giftAdapter);
        }
    }




    @Override
    public void onClick(View v) {
        // Reference comparison against the close ImageView bound in initViews.
        if(v==iv_close){
           BoxManager.getInstance().dismissBoxDialog();
        }


    }


}
