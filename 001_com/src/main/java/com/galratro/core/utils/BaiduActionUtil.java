/*
 * Wraps the BaiduAction SDK. init configures it and fills the shared bdaParam map (package, app
 * id, secret), which every server report sends through ReportHttpHelper next to the event data.
 * Two separate flags gate the calls. init, set only when init completes, guards oaid, privacy and
 * permission forwarding. isInit, set from outside through setInit, guards the login, register,
 * logout and purchase events. Those event methods move onto the UI thread of UnionSDK's current
 * activity and there log the action with BaiduAction and report it under the "baidu" source.
 */
package com.galratro.core.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.httpServer.ReportHttpHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduActionUtil {

    private static String TAG = "BaiduActionUtil";
    private boolean init = false;
    public static BaiduActionUtil instance;
    private long mAppId = 0;
    private String mAppSecret = "";
    /**
     * Static and filled only by init, so reports sent before init carry an empty map.
     */
    private static Map bdaParam = new HashMap();
    /**
     * Default activate interval, kept when init gets no usable value.
     */
    private int mActivateInterval = 30;
    private boolean isInit = false;

    public static BaiduActionUtil getInstance() {
        if (instance == null) {
            synchronized (BaiduActionUtil.class) {
                if (instance == null) {
                    instance = new BaiduActionUtil();
                }
            }
        }
        return instance;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public void init(Context context, String bdAppId, String bdAppSecret ,String bdActivateInterval) {
        try {
            // A non-numeric app id throws NumberFormatException here and skips everything below,
            // leaving init false. A non-numeric interval does the same, but only after
            // BaiduAction.init has already run.
            mAppId = Long.parseLong(bdAppId);
            mAppSecret = bdAppSecret;
            BaiduAction.setPrintLog(true);
            BaiduAction.init(context, mAppId, mAppSecret);
            // An empty interval or the literal string "null" keeps the default of 30.
            if(!TextUtils.isEmpty(bdActivateInterval)&&!TextUtils.equals("null",bdActivateInterval)){
                mActivateInterval = Integer.parseInt(bdActivateInterval);
            }
            BaiduAction.setActivateInterval(context, mActivateInterval);

            bdaParam.put("package", context.getPackageName());
            bdaParam.put("bd_app_id", mAppId);
            bdaParam.put("bd_app_secret", mAppSecret);
            // Set before the activation report, so the init-gated methods work from here on. One
            // "active" report goes out per successful init call.
            init = true;
            ReportHttpHelper.getInstance().report("active", "baidu", bdaParam, new HashMap());
            PreferenceUtil.putBoolean(context, "bda_first", false);
            LogUtil.d(TAG + ":init: appId=" + mAppId);
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
    }

    public void setOaid(boolean privacy_policy_agree) {
        String oaid = SdkInfo.getInstance().getOaid();
        // The oaid is forwarded only when it is non-empty, is not the literal "null", and init has
        // completed.
        if (!TextUtils.isEmpty(oaid) && !TextUtils.equals("null", oaid)) {
            if(TextUtils.equals("null",oaid)){
                return;
            }
            if (init) {
                BaiduAction.setOaid(oaid);
            }
        }
    }

    public void setPrivacy(boolean privacy_policy_agree) {
        if (init) {
            // Agreement maps to privacy status 1 and refusal to -1.
            if (privacy_policy_agree) {
                BaiduAction.setPrivacyStatus(1);
            } else {
                BaiduAction.setPrivacyStatus(-1);
            }
            LogUtil.d(TAG + ":setPrivacy");
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (init) {
            BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
            LogUtil.d(TAG + ":onRequestPermissionResult: requestCode=" + requestCode + ",permissions=" + Arrays.toString(permissions) + ",grantResults=" + Arrays.toString(grantResults));
        }
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    /* 登录行为
     * @param uid 用户ID
     */
    public void setLogin(final String uid) {
        // Gated by setInit rather than by init having run. UnionSDK's activity must be non-null
        // here, since runOnUiThread is called on it.
        if(isInit()){
            Activity activity = UnionSDK.getInstance().getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaiduAction.logAction("LOGIN");
                    Map data = ReportHttpHelper.getInstance().getData();
                    data.put("uid", uid);
                    ReportHttpHelper.getInstance().report("login", "baidu", bdaParam, data);
                    LogUtil.d(TAG + ":setLogin: " + uid);
                }
            });
        }
    }

    /**
     * 登出行为
     */
    public void logout() {
        if(isInit()){
            Activity activity = UnionSDK.getInstance().getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG + ":logout");
                }
            });
        }
    }

    /* 注册行为
     */
    public void setRegister() {
        // This overload only logs the REGISTER action with BaiduAction and sends no server report.
        if(isInit()){
            Activity activity = UnionSDK.getInstance().getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG + ":setRegister");
                    BaiduAction.logAction("REGISTER");
                }
            });
        }
    }

    /* 注册行为
     */
    public void setRegister(final String method) {
        if(isInit()){
            Activity activity = UnionSDK.getInstance().getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaiduAction.logAction("REGISTER");
                    Map data = ReportHttpHelper.getInstance().getData();
                    // The registration method is added to the map returned by getData, and that
                    // map is then reported.
                    data.put("method", method);
                    ReportHttpHelper.getInstance().report("register", "baidu", bdaParam, data);
                    LogUtil.d(TAG + ":setRegister");
                }
            });
        }
    }

    /**
     * Order ids already handled in this process. A repeated setPurchase with the same id returns
     * without logging or reporting again.
     */
    private HashSet<String> orders = new HashSet<>();

    public boolean isInit() {
        return isInit;
    }

    /*
     * 付费行为
     * @param payInfo 订单对象
     * */
    public void setPurchase(final PayInfo payInfo) {
        if (isInit()) {
            if (payInfo == null) {
                return;
            }
            String order = payInfo.getOrder();
            if (orders.contains(order)) {
                return;
            }
            // The id is recorded before the UI-thread task runs, so a second call arriving before
            // the task executes is still rejected.
            orders.add(order);
            Activity activity = UnionSDK.getInstance().getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // "1" means the PURCHASE action was logged with BaiduAction. "0" means
                    // building its JSON failed; the server report still goes out, carrying that
                    // flag.
                    String exception = "1";
                    try {

                        JSONObject actionParam = new JSONObject();
                        actionParam.put("purchase_money", payInfo.getTotal_charge());
                        BaiduAction.logAction("PURCHASE", actionParam);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        exception = "0";
                    }

                    Map data = ReportHttpHelper.getInstance().getData();
                    data.put("price", "" + payInfo.getTotal_charge());
                    data.put("order", payInfo.getOrder());
                    data.put("user_id", payInfo.getUser_id());
                    data.put("exception", exception);
                    ReportHttpHelper.getInstance().report("purchase", "baidu", bdaParam, data);
                    LogUtil.d(TAG + ":setPurchase: " + payInfo.toString());
                }
            });
        }
    }

}
