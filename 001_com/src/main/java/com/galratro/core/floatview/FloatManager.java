/*
 * Singleton that opens and closes the floating user-center panel and holds the FloatInfo model it
 * reads. showFloat starts an integral request through FloatHttpUtil, builds the FloatDialog on
 * first use, updates its position and shows it. dismissFloatDialog closes the dialog, drops it so
 * the next showFloat builds a new one, and asks the user-center adapter to show the float window
 * again. DensityUtils is switched to its current mode before every show and back to default on
 * dismiss.
 */
package com.galratro.core.floatview;

import android.app.Activity;
import android.content.Context;

import com.galratro.core.CoreSDK;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.floatview.dialog.FloatDialog;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.DensityUtils;
import com.galratro.core.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：悬浮数据管理类
 */
public class FloatManager {
    private static FloatManager instance = null;
    /**
     * Created lazily in showFloat and reset to null in dismissFloatDialog, so one dialog instance
     * lasts one show/dismiss cycle.
     */
    private FloatDialog mFloatDialog;
    private FloatInfo mFloatInfo;

    /**
     * mFloatInfo has no initializer, so this check always passes here and every instance starts
     * with an empty FloatInfo.
     */
    public FloatManager() {
        if (mFloatInfo == null) {
            mFloatInfo = new FloatInfo();
        }
    }

    public static FloatManager getInstance() {
        if (instance == null) {
            synchronized (FloatManager.class) {
                if (instance == null) {
                    instance = new FloatManager();
                }
            }
        }
        return instance;
    }

    // 1.展示悬浮
    public void showFloat(final Context context, final int curr) {
        FloatHttpUtil.getInstance().getIntegral();
        if (mFloatDialog == null) {
            mFloatDialog = new FloatDialog((Activity) context, curr);
        }
        mFloatDialog.setCurrentPosition(curr);
        showFloatDialog();
    }

    private void showFloatDialog() {
        DensityUtils.setCurrent(UnionSDK.getInstance().getActivity());
        mFloatDialog.show();
    }

    // 2.隐藏悬浮
    public void dismissFloatDialog() {
        DensityUtils.setDefault(UnionSDK.getInstance().getActivity());
        if (mFloatDialog != null && mFloatDialog.isShowing()) {
            mFloatDialog.dismiss();
        }
        mFloatDialog = null;
        CoreSDK.getInstance().mUserCenterAdpater.showFloatWindow();
    }

    public FloatInfo getFloatInfo() {
        if (mFloatInfo == null) {
            mFloatInfo = new FloatInfo();
        }

        // Each call overwrites the user name with the account from UserManager, replacing any
        // user_name stored by parseResult; getUserInfo must return non-null here.
        UnionUserInfo userInfo = UserManager.getInstance().getUserInfo();
        mFloatInfo.setUserName(userInfo.getUnion_user_account());
        return mFloatInfo;
    }

    /**
     * Missing keys fall back to empty strings, false or 0. When data is null, only setData(null)
     * and the re-show run, and earlier fields stay as they were.
     */
    private void parseResult(final JSONObject data) {
        LogUtil.e("parseResult:" + data);
        if (data != null) {
            String user_id = data.optString("user_id", "");
            String user_name = data.optString("user_name", "");
            String phone = data.optString("phone", "");
            boolean is_bind_phone = data.optBoolean("is_bind_phone", false);
            boolean is_bind_identity = data.optBoolean("is_bind_identity", false);
            boolean is_vip = data.optBoolean("is_vip", false);
            int platform_score = data.optInt("platform_score", 0);
            JSONObject ui = data.optJSONObject("ui");
            if (ui != null) {
                JSONArray index = ui.optJSONArray("index");
                JSONArray gift = ui.optJSONArray("gift");
                JSONArray banner = ui.optJSONArray("banner");
                int show_platform_score = ui.optInt("show_platform_score", -1);

                mFloatInfo.setIndex(index);
                mFloatInfo.setGift(gift);
                mFloatInfo.setBanner(banner);
                // Only an explicit 0 turns the platform score on; the -1 default for a missing
                // key, or any other value, turns it off.
                mFloatInfo.setShowPlatformScore(show_platform_score == 0 ? true : false);
            }

            mFloatInfo.setUserId(user_id);
            mFloatInfo.setUserName(user_name);
            mFloatInfo.setPhone(phone);
            mFloatInfo.setBindPhone(is_bind_phone);
            mFloatInfo.setBindIdentity(is_bind_identity);
            mFloatInfo.setVip(is_vip);
            mFloatInfo.setPlatformScore(platform_score);
        }
        mFloatInfo.setData(data);
        // The re-show is posted to the SDK activity's UI thread, so Dialog.show runs there
        // whatever thread calls parseResult. mFloatDialog must be non-null by then, because
        // showFloatDialog calls show() on it directly.
        UnionSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFloatDialog();
            }
        });
    }

    public FloatDialog getFloatDialog() {
        return mFloatDialog;
    }

}
