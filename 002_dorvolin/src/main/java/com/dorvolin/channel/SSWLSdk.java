package com.dorvolin.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvolin.sdk.core.SswlSdkManager;
import com.dorvolin.sdk.core.bean.UserInfo2;
import com.dorvolin.sdk.core.bean.PayRequest;
import com.dorvolin.sdk.core.bean.RoleReport;
import com.dorvolin.sdk.core.callback.SdkListener;
import com.dorvolin.template.api.IChannelSdk;
import com.dorvolin.template.api.ChannelCallback;
import com.dorvolin.template.api.LoginResult;
import com.dorvolin.template.bean.OrderParam;
import com.dorvolin.template.bean.PayParam;
import com.dorvolin.template.bean.PayResult;
import com.dorvolin.template.bean.RoleParam;
import com.dorvolin.template.util.Logger;
import com.dorvolin.template.util.ProcessUtils;

import java.util.TreeMap;

/**
 * Channel adapter that forwards template calls to SswlSdkManager and turns its SdkListener events
 * into ChannelCallback calls.
 */
public class SSWLSdk implements IChannelSdk {

    private boolean enabled = true;
    /**
     * Static, so every instance shares one callback; each init call replaces it, and listener
     * events go to whichever callback was set last.
     */
    private static ChannelCallback callback;

    @Override
    public void attachBaseContext(Context baseContext) {

    }

    @Override
    public void initApplication(Application application) {
        Logger.i("-------- sswl initApplication ---------");
        Logger.i("initApplication 进程: " + ProcessUtils.getProcessName(application));
        SswlSdkManager.getInstance().initApplication(application);
    }

    @Override
    public void init(Activity activity, ChannelCallback callback) {
        Logger.i("-------- sswl init ---------");
        // Set before the manager's init because the listener methods read this field when each
        // event arrives.
        SSWLSdk.callback = callback;
        SswlSdkManager.getInstance().init(activity, new SdkListener() {
            @Override
            public void onInitSuccess() {
                SSWLSdk.callback.onInitSuccess();
            }

            @Override
            public void onInitFail(String msg) {
                SSWLSdk.callback.onInitFail(msg);
            }

            @Override
            public void onLoginSuccess(UserInfo2 userInfo2) {
                // The login is marked verified, and every user field is passed as a string in
                // params.
                LoginResult loginInfo = new LoginResult();
                loginInfo.setUserName(userInfo2.getUserName());
                // A TreeMap keeps the keys sorted, and String.valueOf turns numeric fields into
                // text, so an age of 17 becomes "17".
                TreeMap<String, String> extra = new TreeMap<>();
                extra.put("userId", userInfo2.getUserId());
                extra.put("token", userInfo2.getToken());
                extra.put("code", userInfo2.getCode());
                extra.put("gameUrl", userInfo2.getGameUrl());
                extra.put("underage", String.valueOf(userInfo2.getUnderage()));
                extra.put("age", String.valueOf(userInfo2.getAge()));
                extra.put("limitTotalPlayTime", String.valueOf(userInfo2.getLimitTotalPlayTime()));
                loginInfo.setParams(extra);
                loginInfo.setVerified(true);
                SSWLSdk.callback.onLoginSuccess(loginInfo);
            }

            @Override
            public void onLoginFail(String msg) {
                SSWLSdk.callback.onLoginFail(msg);
            }

            @Override
            public void onLogout() {
                // Every logout from the SDK side is reported with false.
                SSWLSdk.callback.onLogout(false);
            }

            @Override
            public void onExit() {
                SSWLSdk.callback.onChannelExit();
            }

            @Override
            public void onPaySuccess() {
                // The SDK's pay success event carries no data, so a null PayResult is passed on.
                SSWLSdk.callback.onPaySuccess((PayResult) null);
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
        PayParam param = orderParam.getPayParam();
        PayRequest request = new PayRequest();
        // The price is divided by 100.0 before being multiplied by count, so it becomes a double
        // string; a price of 600 with count 2 gives "12.0".
        request.setServerId(param.getServerID()).setServerName(param.getServerName())
                .setRoleId(param.getRoleID()).setRoleName(param.getRoleName())
                .setRoleLevel(String.valueOf(param.getRoleLevel()))
                .setCpOrderId(param.getCpOrderId())
                .setMoney(String.valueOf(param.getPrice() / 100.0 * param.getCount()))
                .setCpSendGoldUrl(param.getCpSendGoldUrl())
                .setProductName(param.getProductName()).setProductId(param.getProductId()).setProductDesc(param.getProductDesc())
                .setExtend(param.getExtend());//透传字段
        SswlSdkManager.getInstance().pay(activity, request);
    }

    @Override
    public void uploadUserData(Activity activity, RoleParam param) {
        Logger.i("-------- sswl uploadUserData ---------");
        // A null or empty type stops here, and nothing is reported.
        if (TextUtils.isEmpty(param.getType())) {
            Logger.e("用户数据上报类型为空:");
            return;
        }
        // One entity is built and shared by all three report types.
        RoleReport reportEntity = new RoleReport(param.getServerId(), param.getServerName(),
                param.getRoleId(), param.getRoleName(), param.getRoleLevel(), param.getRoleOtherLevel(),
                param.getVipLevel(), param.getProfession());
        reportEntity.setFromH5(param.isFromH5());
        // Any type other than these three is only logged.
        switch (param.getType()) {
            case "enterServer":
                SswlSdkManager.getInstance().reportEnterServer(activity, reportEntity);
                break;
            case "createRole":
                SswlSdkManager.getInstance().reportCreateRole(activity, reportEntity);
                break;
            case "levelUp":
                SswlSdkManager.getInstance().reportLevelUp(activity, reportEntity);
                break;
            default:
                Logger.e("没处理的数据上报类型：" + param.getType());
                break;
        }
    }

    @Override
    public boolean exit(final Activity activity) {
        Logger.i("-------- sswl exit ---------");
        // The game callback hears about the exit before the SDK's exit runs, and this method
        // always returns true.
        callback.onChannelExit();
        SswlSdkManager.getInstance().exit(activity);
        return true;
    }

    @Override
    public OrderParam createOrderParam(PayParam payParam) {
        Logger.i("-------- sswl createOrderParam ---------");
        // No channel extra is added; the order carries only the pay param.
        return new OrderParam(payParam, null);
    }

    @Override
    public void onLaunchCreate(Activity mainActivity) {
        // Of the launch hooks, only create and resume are forwarded; the null Bundle means the SDK
        // gets no saved state.
        SswlSdkManager.getInstance().onCreate(mainActivity, (Bundle) null);
    }

    @Override
    public void onLaunchStart(Activity mainActivity) {

    }

    @Override
    public void onLaunchResume(Activity mainActivity) {
        // A launch resume reaches the same SDK onResume as a main-activity resume.
        SswlSdkManager.getInstance().onResume(mainActivity);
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
        SswlSdkManager.getInstance().onRestart(mainActivity);
    }

    @Override
    public void onStart(Activity mainActivity) {
        SswlSdkManager.getInstance().onStart(mainActivity);
    }

    @Override
    public void onResume(Activity mainActivity) {
        SswlSdkManager.getInstance().onResume(mainActivity);
    }

    @Override
    public void onPause(Activity mainActivity) {
        SswlSdkManager.getInstance().onPause(mainActivity);
    }

    @Override
    public void onStop(Activity mainActivity) {
        SswlSdkManager.getInstance().onStop(mainActivity);
    }

    @Override
    public void onDestroy(Activity mainActivity) {
        SswlSdkManager.getInstance().onDestroy(mainActivity);
    }

    @Override
    public void onNewIntent(Activity mainActivity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data) {
        SswlSdkManager.getInstance().onActivityResult(mainActivity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity mainActivityity, int requestCode, String[] permissions, int[] grantResults) {
        SswlSdkManager.getInstance().onRequestPermissionsResult(mainActivityity, requestCode, permissions, grantResults);
    }
}
