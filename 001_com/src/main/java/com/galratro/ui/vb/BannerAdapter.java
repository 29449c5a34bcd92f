/*
 * Binds banner entries to item views of a VerticalBannerView. Each item is inflated from a layout
 * looked up by name. Its image is loaded with Glide, scaled to fit and given rounded corners, and
 * a click opens the entry's URL in a browser. The constructor computes a maximum image height from
 * the screen width once, and setItem applies it to every image it binds.
 */
package com.galratro.ui.vb;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.galratro.core.common.bean.BannerBean;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BannerAdapter extends BaseBannerAdapter<BannerBean> {
    private Context mContext;
    private Fragment mFragment;
    private List<BannerBean> mDatas;
    /**
     * Pixel cap on banner image height, set once in initData.
     */
    private int mMaxHeight;


    public BannerAdapter(List<BannerBean> lists, Fragment fragment) {
        super(lists);
        this.mFragment = fragment;
        // getContext returns null while the fragment is detached; setItem then binds nothing.
        mContext = mFragment.getContext();
        mDatas = new ArrayList<BannerBean>();
        initData();
    }


    private void initData() {
        int screenWidth = getScreenWidth(mContext);
        // Screen width times 0.2247, minus two 15dp margins: for 1080px where dp2px(15) gives 45,
        // (int)242.676 = 242, minus 90 is 152px.
        mMaxHeight = (int) (0.2247f * screenWidth) - UiUtil.dp2px(mContext, 15) * 2;
    }


    @Override
    public void setItem(View itemView, BannerBean bannerBean) {
        //判断Context可用以及获取图片
        if (mContext == null || mFragment == null || !mFragment.isAdded() || bannerBean == null) {
            return;
        }
        ImageView ivBanner = itemView.findViewById(UIManager.getID(mContext, "zk_res_banner_img"));
        //适应设置图片宽高
        ViewGroup.LayoutParams layoutParams = ivBanner.getLayoutParams();
        // Width fills the parent and height wraps the content, bounded by the max height set next.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivBanner.setLayoutParams(layoutParams);
        ivBanner.setMaxHeight(mMaxHeight);
        //设置圆角、居中
        MultiTransformation<Bitmap> options = new MultiTransformation<>(new FitCenter(), new RoundedCornersTransformation(UiUtil.dp2px(mContext, 8), 0));
        //加载图片
        Glide.with(mFragment).load(bannerBean.getIcon()).apply(new RequestOptions().skipMemoryCache(false).transform(options)).into(ivBanner);
        //设置点击跳转事件
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bannerBean is captured at bind time, so a click opens the URL of the entry last
                // bound to this view.
                UiUtil.jumpToBrowser(mContext, bannerBean.getUrl());
            }
        });
    }

    /**
     * 屏幕的宽度 px
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    @Override
    public void setData(List<BannerBean> lists) {
        super.setData(lists);
    }

    @Override
    public View getView(VerticalBannerView banner) {
        // attachToRoot is false: the banner supplies layout params, and adding the view is left to
        // the caller.
        return LayoutInflater.from(mContext).inflate(UIManager.getLayout(mContext, "zk_item_banner"), banner, false);
    }
}
