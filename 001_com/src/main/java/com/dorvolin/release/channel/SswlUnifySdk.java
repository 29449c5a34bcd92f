/*
 * Adapts a wrapped SDK, reached through the SSWLSdkApi singleton, to the IChannelSdk contract.
 * Game calls flow down: login, logout, exit and several lifecycle hooks are passed straight on,
 * while pay and uploadUserData first copy the release beans field by field into the template beans
 * the wrapped SDK takes. Results flow back up: init registers one ISSWLCallback that forwards each
 * event to the ChannelCallback held in a static field, reshaping the login result on the way. init
 * stores that receiver before registering the forwarder, so the forwarder always reads a value
 * init has set.
 */
package com.dorvolin.release.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.dorvolin.release.api.ChannelCallback;
import com.dorvolin.release.api.ChannelLoginResult;
import com.dorvolin.release.api.IChannelSdk;
import com.dorvolin.release.bean.OrderParam;
import com.dorvolin.release.bean.PayParam;
import com.dorvolin.release.bean.RoleParam;
import com.dorvolin.release.utils.Logger;
import com.dorvolin.release.utils.ProcessUtil;
import com.dorvolin.template.SSWLSdkApi;
import com.dorvolin.template.bean.LoginResult;
import com.dorvolin.template.callback.ISSWLCallback;

import java.util.TreeMap;

/**
 * 大SDK
 */
public class SswlUnifySdk implements IChannelSdk {

    /**
     * Static, so all instances share it; each init call replaces it, and forwarders from earlier
     * init calls then report to the newest receiver.
     */
    private static ChannelCallback channelCallback = null;

    @Override
    public void attachBaseContext(Application application) {
        Logger.debug("-------- sswlUnifySdk attachBaseContext ---------");
        SSWLSdkApi.getInstance().attachBaseContext(application);
    }

    @Override
    public void initApplication(Application application) {
        Logger.debug("-------- sswlUnifySdk initApplication ---------");
        // Logs the process name because Android creates the Application in every process of the
        // app, so this can run several times.
        Logger.debug("initApplication 进程: " + ProcessUtil.getProcessName(application));
        SSWLSdkApi.getInstance().initApplication(application);
    }

    @Override
    public void init(Activity activity, ChannelCallback callback) {
        Logger.debug("-------- sswlUnifySdk init ---------");
        // Assigned before the wrapped init so that a result delivered during that call already
        // finds its receiver.
        channelCallback = callback;
        //进行大SDK初始化
        SSWLSdkApi.getInstance().init(activity, new ISSWLCallback() {

            @Override
            public void onInitSuccess() {
                channelCallback.onInitSuccess();
            }

            @Override
            public void onInitFail(String error) {
                channelCallback.onInitFail(error);
            }

            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                // Repackages the wrapped login result into the channel's format, so the game never
                // sees the template LoginResult itself.
                ChannelLoginResult channelLoginResult = new ChannelLoginResult();

                // TreeMap keeps keys sorted, so code, gameUrl, token and userId always iterate in
                // that order for any consumer that walks the map.
                TreeMap<String, Object> resultMap = new TreeMap<>();
                resultMap.put("code", loginResult.getCode());
                resultMap.put("token", loginResult.getToken());
                resultMap.put("userId", loginResult.getUserId());
                resultMap.put("gameUrl", loginResult.getGameUrl());

                // Age and underage are copied directly, while the identity fields travel only in
                // the channel data map; the final-result flag is false here.
                channelLoginResult.setAge(loginResult.getAge())
                        .setUnderage(loginResult.getUnderage())
                        .setChannelData(resultMap)
                        .setFinalResult(false);

                channelCallback.onLoginSuccess(channelLoginResult);
            }

            @Override
            public void onLoginFail(String error) {
                channelCallback.onLoginFail(error);
            }

            @Override
            public void onLogout(boolean autoLogin) {
                channelCallback.onLogout(autoLogin);
            }

            @Override
            public void onChannelExit() {
                channelCallback.onChannelExit();
            }

            @Override
            public void onGameExit() {
                channelCallback.onGameExit();
            }

            @Override
            public void onPaySuccess() {
                // The wrapped SDK gives no payment details here, so null is passed. Receivers must
                // handle a null PayResult.
                channelCallback.onPaySuccess(null);
            }

            @Override
            public void onPayFail(String error) {
                channelCallback.onPayFail(error);
            }
        });
    }

    @Override
    public void login(Activity activity) {
        Logger.debug("-------- sswlUnifySdk login ---------");
        SSWLSdkApi.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity) {
        Logger.debug("-------- sswlUnifySdk logout ---------");
        SSWLSdkApi.getInstance().logout(activity);
    }

    @Override
    public void pay(Activity activity, OrderParam orderParam) {
        Logger.debug("-------- sswlUnifySdk pay ---------");

        // Builds the wrapped SDK's pay bean: product, server, role and extend values come from the
        // game's PayParam, while the CP order id and the gold-delivery URL come from the
        // OrderParam's SSWL order id and pay notify URL.
        PayParam payParam = orderParam.getPayParam();
        // Fully qualified because the release PayParam is imported under the same simple name.
        com.dorvolin.template.bean.PayParam serverPayParam = new com.dorvolin.template.bean.PayParam();
        serverPayParam.setPrice(payParam.getPrice())
                .setCount(payParam.getCount())
                .setCpOrderId(orderParam.getSswlOrderId())
                .setProductId(payParam.getProductId())
                .setProductName(payParam.getProductName())
                .setProductDesc(payParam.getProductDesc())
                .setServerID(payParam.getServerId())
                .setServerName(payParam.getServerName())
                .setRoleID(payParam.getRoleId())
                .setRoleName(payParam.getRoleName())
                .setRoleLevel(payParam.getRoleLevel())
                .setVipLevel(payParam.getVipLevel())
                .setExtend(payParam.getExtend())
                .setCpSendGoldUrl(orderParam.getPayNotifyUrl());

        SSWLSdkApi.getInstance().pay(activity, serverPayParam);
    }

    @Override
    public void uploadUserData(Activity activity, RoleParam roleParam) {
        Logger.debug("-------- sswlUnifySdk uploadUserData ---------");

        // TextUtils.isEmpty is true for both null and empty text; returning here also keeps a null
        // type out of the string switch below, which would throw on null.
        if (TextUtils.isEmpty(roleParam.getType())) {
            Logger.warn("用户数据上报类型为空:");
            return;
        }

        // Every role field is copied whatever the type; only the type itself depends on the
        // switch.
        com.dorvolin.template.bean.RoleParam templateRoleParam = new com.dorvolin.template.bean.RoleParam();
        templateRoleParam.setBalanceId(roleParam.getBalanceId())
                .setBalanceName(roleParam.getBalanceName())
                .setBalanceNum(roleParam.getBalanceNum())
                .setChapter(roleParam.getChapter())
                .setGender(roleParam.getGender())
                .setPartyId(roleParam.getPartyId())
                .setPartyName(roleParam.getPartyName())
                .setPartyProfessionId(roleParam.getPartyProfessionId())
                .setPartyProfessionName(roleParam.getPartyProfessionName())
                .setPower(roleParam.getPower())
                .setProfession(roleParam.getProfession())
                .setProfessionId(roleParam.getProfessionId())
                .setRoleCTime(roleParam.getRoleCTime())
                .setRoleId(roleParam.getRoleId())
                .setRoleLevel(roleParam.getRoleLevel())
                .setRoleOtherLevel(roleParam.getRoleOtherLevel())
                .setServerId(roleParam.getServerId())
                .setServerName(roleParam.getServerName())
                .setRoleLevelUpTime(roleParam.getRoleLevelUpTime())
                .setRoleName(roleParam.getRoleName())
                .setVipLevel(roleParam.getVipLevel());

        // Only the three known types set a type on templateRoleParam. Any other non-empty type is
        // logged but still uploaded, with no type set.
        switch (roleParam.getType()) {
            //进入游戏服务器
            case "enterServer": {
                templateRoleParam.setType("enterServer");
                break;
            }
            //创建角色
            case "createRole": {
                templateRoleParam.setType("createRole");
                break;
            }
            //角色升级
            case "levelUp": {
                templateRoleParam.setType("levelUp");
                break;
            }
            default: {
                Logger.warn("没处理的数据上报类型：" + roleParam.getType());
                break;
            }
        }

        SSWLSdkApi.getInstance().uploadUserData(activity, templateRoleParam);
    }

    @Override
    public boolean exit(Activity activity) {
        Logger.debug("-------- sswlUnifySdk exit ---------");
        // Passes back the wrapped SDK's boolean untouched; this adapter adds no exit handling of
        // its own.
        return SSWLSdkApi.getInstance().exit(activity);
    }

    @Override
    public OrderParam createOrderParam(PayParam payParam) {
        Logger.debug("-------- sswlUnifySdk createOrderParam ---------");

        // No channel order request happens here: the PayParam is wrapped in a new OrderParam with
        // null as the second constructor argument, and pay later reads the SSWL order id and
        // notify URL from that object.
        return new OrderParam(payParam, null);
    }

    /**
     * Only new intents, restart, activity results and permission results reach the wrapped SDK;
     * launch create, start, resume, pause, stop, destroy, configuration and focus changes stop
     * here.
     */
    @Override
    public void onLaunchCreate(Activity launchActivity) {
    }

    @Override
    public void onLaunchNewIntent(Activity launchActivity, Intent intent) {
        // Launch-activity intents go to the wrapped SDK's own launch entry point, which is
        // separate from onNewIntent below.
        SSWLSdkApi.getInstance().onLaunchNewIntent(launchActivity, intent);
    }

    @Override
    public void onRestart(Activity activity) {
        SSWLSdkApi.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        SSWLSdkApi.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // All three values reach the wrapped SDK unchanged, and this adapter filters no request
        // codes.
        SSWLSdkApi.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity mainActivity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded with the arrays as received, and no request code is
        // filtered here.
        SSWLSdkApi.getInstance().onRequestPermissionsResult(mainActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity mainActivity, Configuration newConfig) {

    }

    @Override
    public void onWindowFocusChanged(Activity mainActivity, boolean hasFocus) {

    }

    /**
     * Returns an empty string, never null; getChannelExtraInfo below does the same, so this
     * adapter supplies no channel-specific id or extra info.
     */
    @Override
    public String getChannelId(Context context) {
        return "";
    }

    @Override
    public String getChannelExtraInfo(Context context) {
        return "";
    }

}
