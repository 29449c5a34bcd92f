/*
 * Adapts the HTGame SDK to the IChannelSdk contract. init reads an appKey from the
 * huojian_config.json asset, starts HTGame with it and registers a logout listener. Later calls
 * each pass a YXMResultListener whose results are relayed to the static ChannelCallback that init
 * stored. Payments combine PayParam fields with the last RoleParam saved by RoleParamStore, and
 * role reports become numbered HTGame events carrying a string map. Main-activity lifecycle calls
 * are forwarded, while launch-activity hooks and permission results are not used.
 */
package com.dorvolin.channel.huojian;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talronia.msdk.HTGame;
import com.talronia.msdk.api.DSOrderBean;
import com.talronia.msdk.api.DSRoleBean;
import com.talronia.msdk.api.YXMResultListener;
import com.talronia.msdk.api.sdk.HTSDKInitializer;
import com.dorvolin.template.api.ChannelCallback;
import com.dorvolin.template.api.IChannelSdk;
import com.dorvolin.template.api.ChannelLoginResult;
import com.dorvolin.template.bean.OrderParam;
import com.dorvolin.template.bean.PayParam;
import com.dorvolin.template.bean.RoleParam;
import com.dorvolin.template.util.FileUtils;
import com.dorvolin.template.util.Logger;
import com.dorvolin.template.util.RoleParamStore;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HuoJianSdk implements IChannelSdk {
    /**
     * Static and shared by all instances; set on each init call, it must be set before any
     * listener fires.
     */
    private static ChannelCallback callback;
    /**
     * Set only inside the init success listener, so a failed or still-pending init leaves it false
     * and the next init call reads the config and calls HTGame init again; volatile makes the
     * listener's write visible to whichever thread calls init next.
     */
    private volatile boolean initialized = false;
    private int loginState = -1;
    private static int initAttempts = 0;

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void initApplication(Application context) {
        Logger.i("-------- huojian initApplication ---------");
        HTSDKInitializer.getInstance().onCreate(context);
    }

    @Override
    public void init(Activity activity, ChannelCallback callback) {
        Logger.i("-------- huojian init ---------");
        HuoJianSdk.callback = callback;
        if (!initialized) {
            // If the asset is missing or empty, the JSON is invalid, or the appKey is absent,
            // appKey stays empty. The HTGame init and the logout listener are then skipped, and
            // the callback gets an init failure.
            String content = FileUtils.readAssetFile(activity, "huojian_config.json");
            String appKey = "";
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject configData = new JSONObject(content);
                    appKey = configData.optString("appKey");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.e("huojian_config.json content is null ");
            }
            if (!TextUtils.isEmpty(appKey)) {
                HTGame.getInstance().init(activity, appKey, new YXMResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        HuoJianSdk.callback.onInitSuccess();
                        initialized = true;
                    }

                    @Override
                    public void onFailture(int statusCode, String msg) {
                        // A failed init reports only the SDK message; the status code is dropped
                        // and initialized stays false.
                        HuoJianSdk.callback.onInitFail(msg);
                    }
                });
                HTGame.getInstance().setLogoutListener(new YXMResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // Logout success reaches the game as onLogout(false); this listener's
                        // failure branch does nothing.
                        HuoJianSdk.callback.onLogout(false);
                    }

                    @Override
                    public void onFailture(int statusCode, String msg) {

                    }
                });
            } else {
                Logger.e("appKey is null ");
                HuoJianSdk.callback.onInitFail("appKey is null");
            }
        }
        // Runs on every init call, outside the initialized check, so each activity passed to init
        // reaches HTGame.onCreate even when setup is skipped or has failed.
        HTGame.getInstance().onCreate(null, activity);
    }

    @Override
    public void login(Activity activity) {
        Logger.i("-------- huojian login ---------");
        HTGame.getInstance().login(activity, new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The four values are read from the result Bundle by key; Bundle.getString gives
                // null for a missing key.
                String token = bundle.getString("token");
                String gid = bundle.getString("gid");
                String pid = bundle.getString("pid");
                String puid = bundle.getString("puid");
                // the token is left out of the log
                String logText = "登录成功:" + "\n gid:" + gid + "\n pid:" + pid + "\n uid:" + puid;
                sendChannelLogin(token, gid, pid, puid);
                Logger.i(logText);
            }

            @Override
            public void onFailture(int statusCode, String msg) {
                HuoJianSdk.callback.onLoginFail(msg);
            }
        });
    }

    /**
     * Packs the raw login values into one JSON string under channel_info, so the receiver gets
     * them as a single extra rather than separate keys, with the success flag left false.
     * JSONObject.put with a null value removes the key, so a field the Bundle lacked is absent
     * from the JSON instead of stored as null.
     */
    private void sendChannelLogin(String token, String gid, String pid, String puid) {
        ChannelLoginResult loginResult = new ChannelLoginResult();
        loginResult.setSuccess(false);
        TreeMap<String, String> extra = new TreeMap<>();
        JSONObject object = new JSONObject();
        try {
            object.put("token", token);
            object.put("gid", gid);
            object.put("pid", pid);
            object.put("puid", puid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        extra.put("channel_info", object.toString());
        loginResult.setExtras(extra);
        callback.onLoginSuccess(loginResult);
    }


    @Override
    public void logout(Activity activity) {
        Logger.i("-------- huojian logout ---------");
        HTGame.getInstance().logout(activity);
    }

    @Override
    public void pay(Activity activity, OrderParam orderParam) {
        Logger.i("-------- huojian pay ---------");
        // The sswl order id is sent as the CP order id. The price is the PayParam fen value times
        // its count as float yuan, for example 600 by 2 becomes 12.0. The coin name and ratio 10
        // are fixed.
        PayParam p = orderParam.getPayParam();
        // The balance comes from the last saved RoleParam; when none is stored, a fresh RoleParam
        // supplies its default balance and no error is raised. All other role fields come from
        // PayParam.
        RoleParam roleParam = RoleParamStore.load(activity);
        if (roleParam == null) {
            roleParam = new RoleParam();
        }
        //订单实体构造
        DSOrderBean orderBean = new DSOrderBean();
        //CP方订单号
        orderBean.setCpOrderID(orderParam.getSswlOrderId());
        //售卖商品的名称
        orderBean.setProductName(p.getProductName());
        //商品金额（元）
        orderBean.setPrice(p.getPrice() / 100.0f * p.getCount());
        //货币类型（如：钻石，金币）
        orderBean.setCoinName("钻石");
        //货币比例（如：10）
        orderBean.setRatio(10);
        //透传参数
        orderBean.setCpExt(orderParam.getExtraResult());

        // 角色
        DSRoleBean roleBean = new DSRoleBean();
        roleBean.setServerId(p.getServerID());
        roleBean.setServerName(p.getServerName());
        roleBean.setBalance(roleParam.getBalanceNum());
        roleBean.setRoleId(p.getRoleID());
        roleBean.setRoleName(p.getRoleName());
        roleBean.setRoleLevel(p.getRoleLevel());

        orderBean.setRoleInfo(roleBean);

        // Pay success carries no payload to the game, and a failure passes only the SDK message,
        // dropping the status code.
        HTGame.getInstance().pay(activity, orderBean, new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                HuoJianSdk.callback.onPaySuccess(null);
            }

            @Override
            public void onFailture(int statusCode, String msg) {
                HuoJianSdk.callback.onPayFail(msg);
            }
        });

    }

    @Override
    public void uploadUserData(Activity activity, RoleParam roleParam) {
        Logger.i("-------- huojian uploadUserData ---------");
        if (TextUtils.isEmpty(roleParam.getType())) {
            Logger.e("用户数据上报类型为空:");
            return;
        }
        // Common fields for every report; numbers are turned into strings, and since this is a
        // HashMap a null getter value is kept as a null entry.
        HashMap<String, String> params = new HashMap<>();
        params.put("serverId", roleParam.getServerId());
        params.put("serverName", roleParam.getServerName());
        params.put("roleId", roleParam.getRoleId());
        params.put("roleName", roleParam.getRoleName());
        params.put("roleLevel", String.valueOf(roleParam.getRoleLevel()));
        params.put("balance", String.valueOf(roleParam.getBalanceNum()));
        params.put("partyName", roleParam.getPartyName());
        params.put("vipLevel",  String.valueOf(roleParam.getVipLevel()));
        // Event codes: createRole sends 10, enterServer 11 and levelUp 12. Only the two role
        // events add roleCTime and roleLevelMTime, with -1 on creation and the current time in
        // milliseconds on level up. An unknown type falls to default and is dropped without a log.
        switch (roleParam.getType()) {
            case "createRole": //创建角色事件
                params.put("roleCTime", String.valueOf(roleParam.getRoleCTime())); //角色创建时间
                params.put("roleLevelMTime", "-1"); //等级变化的时间戳,-1为默认值
                HTGame.getInstance().reportData(10, params);
                break;
            case "levelUp": //角色升级事件
                params.put("roleCTime", String.valueOf(roleParam.getRoleCTime())); //角色创建时间
                params.put("roleLevelMTime", "" + System.currentTimeMillis()); //等级变化的时间戳,非角色升级事件时为-1(单位:毫秒)
                HTGame.getInstance().reportData(12, params);
                break;
            case "enterServer": //进入游戏事件
                HTGame.getInstance().reportData(11, params);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean exit(Activity activity) {
        Logger.i("-------- huojian exit ---------");
        // exitGame answers through the listener, and this method returns true at once. On success
        // the game is notified and then System.exit(0) ends the process; on failure nothing is
        // reported.
        HTGame.getInstance().exitGame(activity, new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                HuoJianSdk.callback.onChannelExit();
                System.exit(0);
            }

            @Override
            public void onFailture(int statusCode, String msg) {

            }
        });
        return true;
    }


    @Override
    public OrderParam createOrderParam(PayParam payParam) {
        Logger.i("-------- huojian createOrderParam ---------");
        // The order holds the pay parameters with a null second value; pay later reads
        // getSswlOrderId and getExtraResult from it as well as its PayParam.
        return new OrderParam(payParam, null);
    }

    /**
     * The launch-activity hooks do nothing here; HTGame only sees the activities passed to init
     * and the main lifecycle calls below.
     */
    @Override
    public void onLaunchCreate(Activity launchActivity) {

    }

    @Override
    public void onLaunchStart(Activity launchActivity) {

    }

    @Override
    public void onLaunchResume(Activity launchActivity) {

    }

    @Override
    public void onLaunchPause(Activity launchActivity) {

    }

    @Override
    public void onLaunchStop(Activity launchActivity) {

    }

    @Override
    public void onLaunchDestroy(Activity launchActivity) {

    }

    @Override
    public void onLaunchRestart(Activity mainActivity) {

    }

    @Override
    public void onLaunchNewIntent(Activity launchActivity, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {
        // Each main lifecycle call is forwarded to the HTGame singleton with the same activity.
        HTGame.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        HTGame.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        HTGame.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        HTGame.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        HTGame.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        HTGame.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // HTGame takes only the intent here, and only the request data in onActivityResult; the
        // activity argument is not passed on.
        HTGame.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        HTGame.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission results are not forwarded to HTGame.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions,
                                           int[] grantResults) {

    }

}
