/*
 * Adapts the SswlSdkManager singleton to the IChannelSdk contract that the template layer drives.
 * Calls from the game go one way. Each becomes a SswlSdkManager call, with its beans rebuilt from
 * the template parameters. Results come back through one SdkCallback that init registers, which
 * relays each event to the stored ChannelCallback. init must run before any result arrives and
 * before exit, because both read the static callback it sets. Main-activity lifecycle calls are
 * passed through, and of the launch-activity hooks only create and resume reach the manager.
 */
package com.dorvolin.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvolin.sdk.core.SswlSdkManager;
import com.dorvolin.sdk.core.callback.SdkCallback;
import com.dorvolin.sdk.core.bean.PayRequest;
import com.dorvolin.sdk.core.bean.RoleReport;
import com.dorvolin.sdk.core.bean.LoginUserInfo;
import com.dorvolin.template.api.ChannelCallback;
import com.dorvolin.template.api.IChannelSdk;
import com.dorvolin.template.api.ChannelLoginResult;
import com.dorvolin.template.bean.OrderParam;
import com.dorvolin.template.bean.PayParam;
import com.dorvolin.template.bean.RoleParam;
import com.dorvolin.template.util.Logger;
import com.dorvolin.release.utils.ProcessUtil;

import java.util.TreeMap;

public class SSWLSdk implements IChannelSdk {

    /**
     * Static, so every instance shares it and the most recent init call decides which
     * ChannelCallback receives later events; it stays null until init runs.
     */
    private static ChannelCallback callback;
    private boolean enabled = true;

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void initApplication(Application context) {
        Logger.i("-------- sswl initApplication ---------");
        Logger.i("initApplication 进程: " + ProcessUtil.getProcessName(context));
        SswlSdkManager.getInstance().initApplication(context);
    }

    @Override
    public void init(Activity activity, ChannelCallback callback) {
        Logger.i("-------- sswl init ---------");
        SSWLSdk.callback = callback;
        // The anonymous SdkCallback turns each manager event into the template callback form; it
        // reads the static field at call time, not at registration.
        SswlSdkManager.getInstance().init(activity, new SdkCallback() {
            @Override
            public void onInitSuccess() {
                SSWLSdk.callback.onInitSuccess();
            }

            @Override
            public void onInitFail(String msg) {
                SSWLSdk.callback.onInitFail(msg);
            }

            @Override
            public void onLoginSuccess(LoginUserInfo userInfo) {
                // Only the user name goes into a typed field; the rest of the login data travels
                // as strings in a TreeMap, which keeps its keys sorted, and the last three values
                // are turned into text with String.valueOf.
                ChannelLoginResult loginResult = new ChannelLoginResult();
                loginResult.setUserName(userInfo.getUserName());
                TreeMap<String, String> extras = new TreeMap<>();
                extras.put("userId", userInfo.getUserId());
                extras.put("token", userInfo.getToken());
                extras.put("code", userInfo.getCode());
                extras.put("gameUrl", userInfo.getGameUrl());
                extras.put("underage", String.valueOf(userInfo.getUnderage()));
                extras.put("age", String.valueOf(userInfo.getAge()));
                extras.put("limitTotalPlayTime", String.valueOf(userInfo.getLimitTotalPlayTime()));
                loginResult.setExtras(extras);
                loginResult.setSuccess(true);
                SSWLSdk.callback.onLoginSuccess(loginResult);
            }

            @Override
            public void onLoginFail(String msg) {
                SSWLSdk.callback.onLoginFail(msg);
            }

            @Override
            public void onLogout() {
                // The logout flag is fixed at false on this path.
                SSWLSdk.callback.onLogout(false);
            }

            @Override
            public void onChannelExit() {
                SSWLSdk.callback.onChannelExit();
            }

            @Override
            public void onPaySuccess() {
                // Success carries no payload here; only failures bring a message.
                SSWLSdk.callback.onPaySuccess(null);
            }

            @Override
            public void onPayFail(String msg) {
                SSWLSdk.callback.onPayFail(msg);
            }
        });
    }

    @Override
    public void login(Activity activity) {
        Logger.i("-------- sswl login ---------");
        SswlSdkManager.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity) {
        Logger.i("-------- sswl logout ---------");
        SswlSdkManager.getInstance().logout(activity);
    }

    @Override
    public void pay(Activity activity, OrderParam orderParam) {
        Logger.i("-------- sswl pay ---------");
        PayParam p = orderParam.getPayParam();
        PayRequest param = new PayRequest();
        // The PayRequest setters chain, so one expression copies the PayParam fields. Role level
        // becomes a string, and the price is fen divided by 100.0 times count, written as a double
        // string, so 600 fen by 2 gives "12.0".
        param.setServerId(p.getServerID())
                .setServerName(p.getServerName())
                .setRoleId(p.getRoleID())
                .setRoleName(p.getRoleName())
                .setRoleLevel(String.valueOf(p.getRoleLevel()))
                .setCpOrderId(p.getCpOrderId())
                //价格单位为分，需转化成元
                .setPrice(String.valueOf(p.getPrice() / 100.0 * p.getCount()))
                .setCpSendGoldUrl(p.getCpSendGoldUrl())
                .setProductName(p.getProductName())
                .setProductId(p.getProductId())
                .setProductDesc(p.getProductDesc())
                .setExtend(p.getExtend());
        SswlSdkManager.getInstance().pay(activity, param);
    }

    @Override
    public void uploadUserData(Activity activity, RoleParam roleParam) {
        Logger.i("-------- sswl uploadUserData ---------");
        // TextUtils.isEmpty also catches null, which keeps the string switch below from throwing
        // on a null type.
        if (TextUtils.isEmpty(roleParam.getType())) {
            Logger.e("用户数据上报类型为空:" );
            return;
        }
        // The report is built before the type is matched, so an unknown type still constructs one
        // and then only logs.
        RoleReport roleReport = new RoleReport(roleParam.getServerId(), roleParam.getServerName(), roleParam.getRoleId(), roleParam.getRoleName(), roleParam.getRoleLevel(), roleParam.getRoleOtherLevel(), roleParam.getVipLevel(), roleParam.getProfession());
        roleReport.setFromH5(roleParam.isFromH5());
        // Each known type maps to one manager call with the same RoleReport; the type must equal
        // these strings exactly, including case.
        switch (roleParam.getType()) {
            case "createRole":
                SswlSdkManager.getInstance().createRole(activity, roleReport);
                break;
            case "levelUp":
                SswlSdkManager.getInstance().levelUp(activity, roleReport);
                break;
            case "enterServer":
                SswlSdkManager.getInstance().enterServer(activity, roleReport);
                break;
            default:
                Logger.e("没处理的数据上报类型：" + roleParam.getType());
                break;
        }
    }


    @Override
    public boolean exit(Activity activity) {
        Logger.i("-------- sswl exit ---------");
        // The game's callback is told first, then the manager's exit runs; true is returned
        // regardless, and callback must already have been set by init.
        callback.onChannelExit();
        SswlSdkManager.getInstance().exit(activity);
        return true;
    }

    @Override
    public OrderParam createOrderParam(PayParam payParam) {
        Logger.i("-------- sswl createOrderParam ---------");
        // The order holds the pay parameters with a null second value; pay reads only getPayParam
        // from it.
        return new OrderParam(payParam, null);
    }

    @Override
    public void onLaunchCreate(Activity launchActivity) {
        // The launch activity gets the manager's onCreate with a null second argument, and its
        // resume below goes to the same onResume used for the main activity.
        SswlSdkManager.getInstance().onCreate(launchActivity, null);
    }

    @Override
    public void onLaunchStart(Activity launchActivity) {

    }

    @Override
    public void onLaunchResume(Activity launchActivity) {
        SswlSdkManager.getInstance().onResume(launchActivity);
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
        SswlSdkManager.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        SswlSdkManager.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        SswlSdkManager.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        SswlSdkManager.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        SswlSdkManager.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        SswlSdkManager.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results and permission outcomes are forwarded unchanged, together with the
        // activity.
        SswlSdkManager.getInstance().onActivityResult(activity,requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions,
                                           int[] grantResults) {
        SswlSdkManager.getInstance().onRequestPermissionsResult(activity,requestCode, permissions, grantResults);
    }
}
