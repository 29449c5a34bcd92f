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
import com.dorvolin.template.api.IChannelSdk;
import com.dorvolin.template.api.ChannelCallback;
import com.dorvolin.template.api.LoginResult;
import com.dorvolin.template.bean.OrderParam;
import com.dorvolin.template.bean.PayParam;
import com.dorvolin.template.bean.PayResult;
import com.dorvolin.template.bean.RoleParam;
import com.dorvolin.template.util.AssetUtils;
import com.dorvolin.template.util.Logger;
import com.dorvolin.template.util.RoleParamStore;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel adapter for HTGame: reads appKey from assets, maps login, pay, report and exit onto
 * HTGame, and relays results to ChannelCallback.
 */
public class HuoJianSdk implements IChannelSdk {

    private int loginState = -1;
    private static ChannelCallback callback;
    private static int initAttempts = 0;
    /**
     * Written inside the SDK's init success callback and read in init; volatile makes the write
     * visible whichever thread runs that callback.
     */
    private volatile boolean initialized = false;

    @Override
    public void attachBaseContext(Context baseContext) {

    }

    @Override
    public void initApplication(Application application) {
        Logger.i("-------- huojian initApplication ---------");
        // The SDK initializer gets the Application when the app is created, before any
        // Activity-level init.
        HTSDKInitializer.getInstance().onCreate(application);
    }

    @Override
    public void init(Activity activity, ChannelCallback callback) {
        Logger.i("-------- huojian init ---------");

        HuoJianSdk.callback = callback;
        // Becomes true only after init success, so after a failure the next init call reads the
        // config again and calls HTGame init again.
        if (!initialized) {
            String appKey = "";
            // appKey stays empty if the file is missing or empty, the JSON is malformed, or the
            // key is absent (optString returns ""); in each case SDK init and the logout listener
            // are skipped, and only an error is logged.
            final String configStr = AssetUtils.readAssetFile(activity, "huojian_config.json");
            if (!TextUtils.isEmpty(configStr)) {
                try {
                    JSONObject configObj = new JSONObject(configStr);
                    appKey = configObj.optString("appKey");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.e("huojian_config.json content is null ");
            }
            if (!TextUtils.isEmpty(appKey)) {
                // 初始化SDK
                HTGame.getInstance().init(activity, appKey, new YXMResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        HuoJianSdk.callback.onInitSuccess();
                        // Set after success has been forwarded.
                        initialized = true;
                    }

                    @Override
                    public void onFailture(int errorCode, String failedReason) {
                        HuoJianSdk.callback.onInitFail(failedReason);
                    }
                });

                HTGame.getInstance().setLogoutListener(new YXMResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // 注销完成后回调
                        HuoJianSdk.callback.onLogout(false);
                    }

                    @Override
                    public void onFailture(int errorCode, String failedReason) {

                    }
                });
            } else {
                Logger.e("appKey is null ");
            }
        }
        // Runs on every init call, whether or not the SDK is initialized or appKey was found.
        HTGame.getInstance().onCreate(null, activity);
    }

    @Override
    public void login(Activity activity) {
        Logger.i("-------- huojian login ---------");
        HTGame.getInstance().login(activity, new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Bundle.getString returns null for a missing key, and JSONObject.put with a null
                // value removes the key, so any missing field is simply left out of channel_info.
                String token = bundle.getString("token");
                String gid = bundle.getString("gid");
                String pid = bundle.getString("pid");
                String puid = bundle.getString("puid");
                String msgLog = "登录成功:\n gid:" + gid + "\n pid:" + pid + "\n uid:" + puid;
                HuoJianSdk.this.sendChannelLogin(token, gid, pid, puid);
                Logger.i(msgLog);
            }

            @Override
            public void onFailture(int errorCode, String failedReason) {
                HuoJianSdk.callback.onLoginFail(failedReason);
            }
        });
    }

    private void sendChannelLogin(String token, String gid, String pid, String puid) {
        LoginResult loginInfo = new LoginResult();
        // Unlike SSWLSdk, this login is marked unverified, and the raw channel fields are passed
        // on instead.
        loginInfo.setVerified(false);

        TreeMap<String, String> extra = new TreeMap<>();
        JSONObject channelInfo = new JSONObject();
        try {
            channelInfo.put("token", token);
            channelInfo.put("gid", gid);
            channelInfo.put("pid", pid);
            channelInfo.put("puid", puid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored as one JSON string, for example {"token":…,"gid":…,"pid":…,"puid":…}.
        extra.put("channel_info", channelInfo.toString());
        loginInfo.setParams(extra);

        HuoJianSdk.callback.onLoginSuccess(loginInfo);
    }

    @Override
    public void logout(Activity activity) {
        Logger.i("-------- huojian logout ---------");
        HTGame.getInstance().logout(activity);
    }

    @Override
    public void pay(Activity activity, OrderParam param) {
        Logger.i("-------- huojian pay ---------");
        final PayParam payParam = param.getPayParam();
        // The balance comes from the last stored role; if none is stored, a blank RoleParam
        // supplies the getter's default.
        RoleParam prRole = RoleParamStore.getRoleParam(activity);
        if (prRole == null) {
            prRole = new RoleParam();
        }
        final RoleParam cachedRole = prRole;
        DSOrderBean order = new DSOrderBean();
        // The order id sent is the SSWL order id, not the game's CP order id, and cpExt comes from
        // the order's extra result.
        order.setCpOrderID(param.getSswlOrderId());
        order.setProductName(payParam.getProductName());
        // The cast happens before the division, so fractions are kept: 650 gives 6.5, not 6.
        order.setPrice((float) payParam.getPrice() / 100);
        order.setCoinName("钻石");
        // The coin name and ratio are fixed for every order.
        order.setRatio(10);
        order.setCpExt(param.getExtraResult());

        DSRoleBean roleBean = new DSRoleBean();
        roleBean.setServerId(payParam.getServerID());
        roleBean.setServerName(payParam.getServerName());
        roleBean.setBalance(cachedRole.getBalanceNum());
        roleBean.setRoleId(payParam.getRoleID());
        roleBean.setRoleName(payParam.getRoleName());
        roleBean.setRoleLevel(payParam.getRoleLevel());
        order.setRoleInfo(roleBean);

        HTGame.getInstance().pay(activity, order, new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                callback.onPaySuccess((PayResult) null);
            }

            @Override
            public void onFailture(int errorCode, String failedReason) {
                callback.onPayFail(failedReason);
            }
        });
    }

    @Override
    public void uploadUserData(Activity activity, RoleParam param) {
        Logger.i("-------- huojian uploadUserData ---------");
        if (TextUtils.isEmpty(param.getType())) {
            Logger.e("用户数据上报类型为空:");
            return;
        }

        // Every value is stored as a string; numeric fields go through String.valueOf.
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("serverId", param.getServerId());
        dataMap.put("serverName", param.getServerName());
        dataMap.put("roleId", param.getRoleId());
        dataMap.put("roleName", param.getRoleName());
        dataMap.put("roleLevel", String.valueOf(param.getRoleLevel()));
        dataMap.put("balance", String.valueOf(param.getBalanceNum()));
        dataMap.put("partyName", param.getPartyName());
        dataMap.put("vipLevel", String.valueOf(param.getVipLevel()));

        // enterServer is sent as 11, createRole as 10 and levelUp as 12; any other type sends
        // nothing and logs nothing.
        switch (param.getType()) {
            case "enterServer":
                HTGame.getInstance().reportData(11, dataMap);
                break;
            case "createRole":
                // 角色创建
                dataMap.put("roleCTime", String.valueOf(param.getRoleCTime()));
                // A created role sends "-1" as its level-change time, while levelUp sends the
                // current epoch milliseconds.
                dataMap.put("roleLevelMTime", "-1");
                HTGame.getInstance().reportData(10, dataMap);
                break;
            case "levelUp":
                //角色升级
                dataMap.put("roleCTime", String.valueOf(param.getRoleCTime()));
                long reportLevelTime = System.currentTimeMillis();
                dataMap.put("roleLevelMTime", reportLevelTime + "");
                HTGame.getInstance().reportData(12, dataMap);
                break;
        }
    }

    @Override
    public boolean exit(final Activity activity) {
        Logger.i("-------- huojian exit ---------");
        // Returns true at once, and the outcome arrives later: on success the game callback runs
        // and then System.exit(0) ends the process, while on failure nothing happens and the app
        // keeps running.
        HTGame.getInstance().exitGame(activity, new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                callback.onChannelExit();
                System.exit(0);
            }

            @Override
            public void onFailture(int errorCode, String failedReason) {

            }
        });
        return true;
    }

    @Override
    public OrderParam createOrderParam(PayParam payParam) {
        Logger.i("-------- huojian createOrderParam ---------");
        return new OrderParam(payParam, null);
    }

    @Override
    public void onLaunchCreate(Activity mainActivity) {

    }

    @Override
    public void onLaunchStart(Activity mainActivity) {

    }

    @Override
    public void onLaunchResume(Activity mainActivity) {

    }

    @Override
    public void onLaunchPause(Activity mainActivity) {

    }

    @Override
    public void onLaunchStop(Activity mainActivity) {

    }

    @Override
    public void onLaunchDestroy(Activity mainActivity) {

    }

    @Override
    public void onLaunchRestart(Activity mainActivity) {

    }

    @Override
    public void onLaunchNewIntent(Activity mainActivity, Intent intent) {

    }

    @Override
    public void onRestart(Activity mainActivity) {
        HTGame.getInstance().onRestart(mainActivity);
    }

    @Override
    public void onStart(Activity mainActivity) {
        HTGame.getInstance().onStart(mainActivity);
    }

    @Override
    public void onResume(Activity mainActivity) {
        HTGame.getInstance().onResume(mainActivity);
    }

    @Override
    public void onPause(Activity mainActivity) {
        HTGame.getInstance().onPause(mainActivity);
    }

    @Override
    public void onStop(Activity mainActivity) {
        HTGame.getInstance().onStop(mainActivity);
    }

    @Override
    public void onDestroy(Activity mainActivity) {
        HTGame.getInstance().onDestroy(mainActivity);
    }

    @Override
    public void onNewIntent(Activity mainActivity, Intent intent) {
        // Only the intent is forwarded here, and onActivityResult below also drops the activity.
        HTGame.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data) {
        HTGame.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity mainActivityity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
