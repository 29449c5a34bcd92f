/*
 * A left-anchored dialog pairing a vertical icon navigation bar with a custom view pager of five
 * pages, kept in sync both ways. Page changes move the bar's selection, and bar selections move
 * the pager. onCreate inflates the layout and builds both lists, whose entries line up by index.
 * Pages 0, 2, 3 and 4 are separate CupView instances and page 1 is a CoinView. show sizes the
 * window after super.show: 0.86 of the longer screen side wide and the full shorter side tall.
 */
package com.galratro.core.box.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.soltanor.box.navigation.NavigationBar;
import com.soltanor.box.navigation.NavigationEntity;
import com.soltanor.box.pager.CustomViewPager;
import com.galratro.core.box.page.CoinView;
import com.galratro.core.box.page.CupView;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BoxDialog extends BoxBaseDialog {
    /**
     * Starting index for both bar and pager; it is read only in initView, so changing it after
     * onCreate does not move the shown selection.
     */
    public int currentPosition = 0;
    private CustomViewPager viewPager;
    private NavigationBar navigationBar;

    public BoxDialog(Context context) {
        super(context);
        // Touches outside the window do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs on the first show, so the views that initView finds exist only from then
        // on.
        setContentView(UIManager.getLayout(mContext, "com_soltanor_box_main"));
        initView();
    }

    private void initView() {
        navigationBar = (NavigationBar) findViewById(UIManager.getID(mContext, "com_soltanor_box_main_nb"));
        viewPager = (CustomViewPager) findViewById(UIManager.getID(mContext, "com_soltanor_box_main_vp"));

        // Five entries with empty text, each with a white and a normal icon; their order fixes the
        // indices the pager pages must match.
        final List<NavigationEntity> mEntities = new ArrayList<>();
        mEntities.add(new NavigationEntity("",
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_cup_white"),
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_cup")));
        mEntities.add(new NavigationEntity("",
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_coin_white"),
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_coin")));
        mEntities.add(new NavigationEntity("",
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_gift_white"),
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_gift")));
        mEntities.add(new NavigationEntity("",
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_service_white"),
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_service")));
        mEntities.add(new NavigationEntity("",
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_my_white"),
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_my")));

        navigationBar.setOrientation(LinearLayout.VERTICAL);
        navigationBar.setItem(UIManager.getLayout(mContext, "com_soltanor_box_main_navigation_item_view"),
                UIManager.getID(mContext, "com_soltanor_box_main_navigation_item_view_icon"),
                UIManager.getID(mContext, "com_soltanor_box_main_navigation_item_view_text"),
                UIManager.getID(mContext, "com_soltanor_box_main_navigation_item_view_badge")
        );
        navigationBar.bindEntities(mEntities);
        navigationBar.setCurrentPosition(currentPosition);


        // Must hold as many views as there are entities, in the same order, so that one position
        // means the same item in both; the cup page is built three more times for the last three
        // slots.
        final ArrayList<View> list = new ArrayList<>();
        list.add(new CupView(mContext).getView());
        list.add(new CoinView(mContext).getView());
        list.add(new CupView(mContext).getView());
        list.add(new CupView(mContext).getView());
        list.add(new CupView(mContext).getView());
        viewPager.bindViews(list);
        viewPager.setCurrentView(currentPosition);

        // Pager to bar: a swipe or page change updates the bar's highlight.
        viewPager.setPageChangeListener(new CustomViewPager.PageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                navigationBar.setCurrentPosition(position);
            }
        });

        // Bar to pager: tapping an icon switches the visible page.
        navigationBar.setItemSelectListener(new NavigationBar.ItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                viewPager.setCurrentView(position);
            }
        });

    }

    /**
     * Only the bar's selection is changed directly; viewPager.setCurrentView is not called here.
     * Calling it before onCreate hits a null navigationBar.
     */
    public void goCurrentPosition(int position) {
        navigationBar.setCurrentPosition(position);
    }

    @Override
    public void show() {
        // super.show comes first so that onCreate and the density setup have run before the window
        // attributes are changed.
        super.show();

        // Orientation is used only in the log line below.
        int orientation = ScreenUtils.getScreenOrientation();

// 设置大小
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // For a 2340 by 1080 screen, in either orientation, the width is (int) (2340 * 0.86) =
        // 2012 and the height is 1080.
        p.width = (int) (getMax(mWidth, mHeight) * 0.86);//设置dialog的宽度为屏幕长边的0.86倍
        p.height = getMin(mWidth, mHeight);//设置dialog的高度为屏幕短边

        LogUtil.d("FloatDialog:dialogWidth = " + p.width + " , dialogHeight = " + p.height + " , orientation = " + orientation);

        getWindow().setAttributes(p);
        // Start and vertical centering pin the dialog to the leading edge, leaving the remaining
        // 14% of the long side uncovered at the far end.
        getWindow().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }
}
