/*
 * Builds the ranking page. getView inflates and caches the layout, and initViews binds three image
 * buttons, a ranking list and a block of text fields before filling the list and wiring the click
 * and scroll listeners. initData fills the list with twelve RankingBean entries, which a
 * RankingAdapter shows with its own row layout. The close button dismisses the box dialog through
 * the BoxManager singleton. The scroll listener only logs when the list sits exactly at its top or
 * bottom.
 */
package com.galratro.core.box.page;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galratro.core.box.BoxManager;
import com.galratro.core.box.adapter.RankingAdapter;
import com.galratro.core.box.bean.RankingBean;
import com.galratro.core.box.page.base.BaseView;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

//排行界面
public class CupView extends BaseView implements View.OnClickListener{


    /**
     * Log tag for the scroll messages.
     */
    private static final String TAG = "ListView";
    /**
     * Cached root of the inflated layout; getView returns it once set, so the lookups in initViews
     * run once per CupView unless createView is called directly.
     */
    private View view;
    private ImageView iv_help;//帮助
    private ImageView iv_get;//领取
    private ImageView iv_close;//关闭

    private TextView tv_bonus;
    private TextView tv_coin;
    private TextView tv_ranking;
    private TextView tv_bonus_estimate;

    private TextView tv_ranking_10, tv_ranking_30, tv_ranking_70, tv_bonus_10,
            tv_bonus_30, tv_bonus_70, tv_jackpot_10, tv_jackpot_30,
            tv_jackpot_70, tv_ranking_my, tv_ranking_change;



    private ListView listView;//显示排行列表
    private List<RankingBean> rankingData;//排行列表
    private RankingAdapter rankingAdapter; //排行适配器


    public CupView(Context context) {
        super(context);
    }


    //	创建View
    public View createView() {
        // A null parent leaves the inflated root detached; it must be stored in the view field
        // before initViews, whose lookups all search under it.
        view=View.inflate(mContext, UIManager.getLayout(mContext, "com_soltanor_box_page_cup"), null);
        initViews();
        return view;
    }

    /**
     * Creates the page lazily on the first call and returns the same root on every later call.
     */
    public View getView() {
        if(view!=null){
            return view;
        }else{
            return createView();
        }
    }

    //视图初始化
    private void initViews() {
        // Each name passed to UIManager.getID must match an id in the cup layout; findViewById
        // returns null when nothing under the view field carries the resulting id.
        iv_help=(ImageView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_iv_help"));
        iv_get=(ImageView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_iv_get"));
        iv_close=(ImageView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_iv_close"));

        listView=(ListView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_lv_ranking"));


        tv_bonus=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_bonus"));
        tv_coin=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_coin"));
        tv_ranking=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_ranking"));
        tv_bonus_estimate=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_bonus_estimate"));

        tv_ranking_10=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_ranking_10"));
        tv_ranking_30=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_ranking_30"));
        tv_ranking_70=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_ranking_70"));
        tv_bonus_10=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_bonus_10"));
        tv_bonus_30=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_bonus_30"));
        tv_bonus_70=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_bonus_70"));
        tv_jackpot_10=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_jackpot_10"));
        tv_jackpot_30=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_jackpot_30"));
        tv_jackpot_70=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_jackpot_70"));
        tv_ranking_my=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_ranking_my"));
        tv_ranking_change=(TextView) view.findViewById(UIManager.getID(mContext, "com_soltanor_box_page_cup_tv_ranking_change"));

        // Runs only after listView is assigned, since initData ends by setting its adapter; the
        // three button listeners that follow all route to this class's onClick.
        initData();
        iv_help.setOnClickListener(this);
        iv_get.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        //设置滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The callback parameter named view hides the view field, so the child and height
                // checks below read listView, the same list this listener is attached to.
                if (firstVisibleItem == 0) {
                    // 到达顶部
                    View firstVisibleItemView = listView.getChildAt(0);
                    // The first row must sit flush with the top, with getTop() of zero, not merely
                    // have position 0 partly visible.
                    if (null != firstVisibleItemView && firstVisibleItemView.getTop() == 0) {
                        // 已处于顶部，没有滚动
                        LogUtil.d(TAG, "##### 滚动到顶部 #####");
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // 到达底部
                    View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                    // Bottom branch: with 12 rows, first visible 8 and 4 visible make 12, so the
                    // last row is on screen; logging also needs that row's bottom to equal the
                    // list height, leaving no scroll room.
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == listView.getHeight()) {
                        LogUtil.d(TAG, "##### 滚动到底部 ######");
                    }
                }
            }
        });
    }


    ////初始化数据
    private void initData() {
        // A new list on every call; the entries below are added in this order, and the adapter
        // gets this same list reference.
        rankingData = new ArrayList<RankingBean>();

        rankingData.add(new RankingBean("1", "1348555", "100"));
        rankingData.add(new RankingBean("2", "13485455", "400"));
        rankingData.add(new RankingBean("3", "10000000001", "25468"));
        rankingData.add(new RankingBean("4", "1348545425", "1287"));
        rankingData.add(new RankingBean("5", "13485455", "100"));
        rankingData.add(new RankingBean("6", "13455", "4378"));
        rankingData.add(new RankingBean("7", "13485455", "11"));
        rankingData.add(new RankingBean("8", "134858455", "100"));
        rankingData.add(new RankingBean("9", "13485455", "75678"));
        rankingData.add(new RankingBean("10", "10000000002", "4378678"));
        rankingData.add(new RankingBean("11", "134855", "42345"));
        rankingData.add(new RankingBean("12", "13485455", "423786"));


        // The named row layout and rankingData are both handed to RankingAdapter.
        rankingAdapter = new RankingAdapter(mContext,
                rankingData, UIManager.getLayout(mContext, "com_soltanor_box_page_cup_lv_ranking_item"));

        // Twelve entries were just added, so the size is not zero here and the ranking adapter is
        // the one attached.
        if (rankingData.size() == 0) {
            listView.setAdapter(null);
        } else {
            listView.setAdapter(rankingAdapter);
        }
    }




    @Override
    public void onClick(View v) {
        if(v==iv_help){

        }else if(v==iv_get){

        } else if(v==iv_close){
            // Dismisses the box dialog through the BoxManager singleton; the match is by reference
            // to the close ImageView bound in initViews.
            BoxManager.getInstance().dismissBoxDialog();
        }
    }


}
