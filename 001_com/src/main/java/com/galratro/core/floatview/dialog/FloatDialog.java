/*
 * Builds its content when the dialog is first created: three navigation entries and three page
 * views are bound in matching order. Two listeners keep them in step, with page changes moving the
 * bar and bar taps moving the pager. The opening page comes from the constructor and can be
 * changed with setCurrentPosition before or after creation. show sizes the window from the base
 * dialog's mWidth and mHeight and docks it to the start edge, and closing goes through
 * FloatManager.
 */
package com.galratro.core.floatview.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galratro.core.floatview.FloatManager;
import com.galratro.core.floatview.common.FloatBaseDialog;
import com.galratro.core.floatview.page.FloatGift;
import com.galratro.core.floatview.page.FloatMall;
import com.galratro.core.floatview.page.FloatUser;
import com.galratro.core.res.UIManager;
import com.galratro.ui.assist.AssistHelper;
import com.soltanor.box.navigation.NavigationBar;
import com.soltanor.box.navigation.NavigationEntity;
import com.soltanor.box.pager.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating user centre: a vertical navigation bar kept in step with its pages, user (0),
 * gifts (1) and points mall (2). A long press on the avatar opens the SDK log viewer.
 */
public class FloatDialog extends FloatBaseDialog {
    /**
     * Kept in a field so that a position set before onCreate can be applied once the bar exists.
     */
    private int currentPosition;
    private CustomViewPager viewPager;
    private NavigationBar navigationBar;

    public FloatDialog(Activity activity, int currentPosition) {
        super(activity);
        this.currentPosition = currentPosition;
        // A touch outside the window does not close it; the close button is the way out shown
        // here.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(mContext, "zk_dialog_float"));
        initView();
    }

    private void initView() {
        navigationBar = (NavigationBar) findViewById(UIManager.getID(mContext, "zk_dialog_float_nb"));
        viewPager = (CustomViewPager) findViewById(UIManager.getID(mContext, "zk_dialog_float_vp"));
        findViewById(UIManager.getID(mContext, "zk_dialog_float_iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button asks FloatManager to dismiss the dialog instead of calling
                // dismiss on it directly.
                FloatManager.getInstance().dismissFloatDialog();
            }
        });

        // entries and pages are paired by index
        List<NavigationEntity> entities = new ArrayList<>();
        entities.add(new NavigationEntity("用户",
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_my_white"),
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_my")));
        entities.add(new NavigationEntity("礼包",
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_gift_white"),
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_gift")));
        entities.add(new NavigationEntity("商城",
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_coin_white"),
                UIManager.getDrawable(mContext, "com_soltanor_box_icon_coin")));
        navigationBar.setOrientation(LinearLayout.VERTICAL);
        navigationBar.setItem(UIManager.getLayout(mContext, "com_soltanor_box_main_navigation_item_view"),
                UIManager.getID(mContext, "com_soltanor_box_main_navigation_item_view_icon"),
                UIManager.getID(mContext, "com_soltanor_box_main_navigation_item_view_text"),
                UIManager.getID(mContext, "com_soltanor_box_main_navigation_item_view_badge"));
        navigationBar.bindEntities(entities);

        View userView = new FloatUser(mContext).getView();
        userView.findViewById(UIManager.getID(mContext, "zk_view_float_user_iv_avatar")).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AssistHelper.getInstance().showAssistEnterDialog(mContext);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        ArrayList<View> pages = new ArrayList<>();
        pages.add(userView);
        pages.add(new FloatGift(mContext).getView());
        pages.add(new FloatMall(mContext).getView());
        // Page order must match the entity order above, because both listeners pass the same index
        // across.
        viewPager.bindViews(pages);

        viewPager.setPageChangeListener(new CustomViewPager.PageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                // Any page change reported by the pager moves the bar's selection to the same
                // index.
                navigationBar.setCurrentPosition(position);
            }
        });
        navigationBar.setItemSelectListener(new NavigationBar.ItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // A tap on the bar shows the page with the same index.
                viewPager.setCurrentView(position);
            }
        });
        // Applies the opening position to the bar once both widgets are bound.
        goCurrentPosition(currentPosition);
    }

    /** The page shown; before the first show it is the page the dialog opens on. */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        // Before onCreate the bar is still null, so only the field is stored, and initView applies
        // it later.
        if (navigationBar != null) goCurrentPosition(position);
    }

    public void goCurrentPosition(int position) {
        // Moves only the bar and needs initView to have run; before that navigationBar is null.
        navigationBar.setCurrentPosition(position);
    }

    @Override
    public void show() {
        // The attributes are changed after super.show, on a window that is already showing.
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // For example, with mWidth 1920 and mHeight 1080 the window is 1152 wide (0.6 of the
        // longer side) and 1080 high (the shorter side), the same in either orientation.
        p.width = (int) (getMax(mWidth, mHeight) * 0.6);
        p.height = getMin(mWidth, mHeight);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }
}
