/*
 * A singleton that loads the template channel class by reflection in initApplication. After that
 * it forwards SDK calls, host-forwarded events and every activity lifecycle event to it. The order
 * matters: initApplication must load the channel before attachBaseContext, init or the other calls
 * do anything, because each call is skipped while channelSdk is null. init registers one
 * ChannelCallback that relays channel events to whatever ISSWLCallback is stored at that moment.
 * Activities are told apart as the launcher or not, and the launcher's events go to the onLaunch*
 * methods.
 */
package com.dorvolin.template;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvolin.release.bean.PayResult;
import com.dorvolin.release.utils.AppUtil;
import com.dorvolin.template.api.ChannelCallback;
import com.dorvolin.template.api.IChannelSdk;
import com.dorvolin.template.api.ChannelLoginResult;
import com.dorvolin.template.bean.LoginResult;
import com.dorvolin.template.bean.OrderParam;
import com.dorvolin.template.bean.PayParam;
import com.dorvolin.template.bean.RoleParam;
import com.dorvolin.template.callback.ISSWLCallback;
import com.dorvolin.template.util.Logger;
import com.dorvolin.template.util.RoleParamStore;

/**
 * The inner SDK layer: runs the template channel that the app's setting names, forwards each call
 * and lifecycle event to it, and hands its events to the release channel.
 */
public class SSWLSdkApi {
    private static SSWLSdkApi instance;
    /**
     * Stays null if the class named in the setting can't be loaded. Every forwarding method checks
     * for that, except Lifecycle, which is only registered after a successful load.
     */
    private IChannelSdk channelSdk;
    private ISSWLCallback callback;
    private ComponentName launchComponent;

    public static synchronized SSWLSdkApi getInstance() {
        if (instance == null) instance = new SSWLSdkApi();
        return instance;
    }

    public void attachBaseContext(Application application) {
        // Does nothing if it runs before initApplication has created the channel.
        if (channelSdk != null) channelSdk.attachBaseContext(application);
    }

    public void initApplication(Application application) {
        String className = AppUtil.getTemplateChannelClassName(application);
        Logger.i("template channel: " + className);
        try {
            channelSdk = (IChannelSdk) Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            Logger.e("找不到渠道类：" + className + " " + e);
            return;
        }
        // Registered before the channel's own initApplication, and only when loading succeeded.
        application.registerActivityLifecycleCallbacks(new Lifecycle());
        channelSdk.initApplication(application);
    }

    public void init(Activity activity, ISSWLCallback callback) {
        // Stored even without a channel, so exit can still reach onGameExit.
        this.callback = callback;
        if (channelSdk == null) {
            Logger.e("channelSdk == null");
            return;
        }
        channelSdk.init(activity, new ChannelCallback() {
            @Override
            public void onInitSuccess() {
                // Reads the field when the event fires, so a later init call redirects events from
                // the earlier channel registration too.
                SSWLSdkApi.this.callback.onInitSuccess();
            }

            @Override
            public void onInitFail(String msg) {
                SSWLSdkApi.this.callback.onInitFail(msg);
            }

            @Override
            public void onLoginSuccess(ChannelLoginResult loginResult) {
                // Only the extras map goes into the LoginResult. The channel result's other fields
                // are not read.
                SSWLSdkApi.this.callback.onLoginSuccess(new LoginResult(loginResult.getExtras()));
            }

            @Override
            public void onLoginFail(String msg) {
                SSWLSdkApi.this.callback.onLoginFail(msg);
            }

            @Override
            public void onLogout(boolean isSwitch) {
                SSWLSdkApi.this.callback.onLogout(isSwitch);
            }

            @Override
            public void onPaySuccess(PayResult payResult) {
                SSWLSdkApi.this.callback.onPaySuccess();
            }

            @Override
            public void onPayFail(String msg) {
                SSWLSdkApi.this.callback.onPayFail(msg);
            }

            @Override
            public void onChannelExit() {
                SSWLSdkApi.this.callback.onChannelExit();
            }
        });
    }

    public void login(Activity activity) {
        if (channelSdk != null) channelSdk.login(activity);
    }

    public void logout(Activity activity) {
        if (channelSdk != null) channelSdk.logout(activity);
    }

    /** payParam's cpOrderId is the server's order number. */
    public void pay(Activity activity, PayParam payParam) {
        if (channelSdk == null) return;
        // The channel builds its order first, and the server order id and extend value are then
        // set on the order it returned.
        OrderParam orderParam = channelSdk.createOrderParam(payParam);
        orderParam.setSswlOrderId(payParam.getCpOrderId());
        orderParam.setExtraResult(payParam.getExtend());
        channelSdk.pay(activity, orderParam);
    }

    public void uploadUserData(Activity activity, RoleParam roleParam) {
        // Saved before the channel check, so the role is stored even when no channel is loaded.
        RoleParamStore.save(roleParam);
        if (channelSdk != null) channelSdk.uploadUserData(activity, roleParam);
    }

    /** A channel without an exit dialog of its own leaves the quit window to the game. */
    public boolean exit(Activity activity) {
        // Always returns true. When the channel doesn't handle the exit, the game is told through
        // onGameExit, provided init has stored a callback.
        if (channelSdk != null && channelSdk.exit(activity)) return true;
        if (callback != null) callback.onGameExit();
        return true;
    }

    public void onLaunchNewIntent(Activity activity, Intent intent) {
        if (channelSdk != null) channelSdk.onLaunchNewIntent(activity, intent);
    }

    /**
     * Application.ActivityLifecycleCallbacks has no restart event, so the host calls this
     * directly.
     */
    public void onRestart(Activity activity) {
        if (channelSdk == null) return;
        if (isLaunch(activity)) channelSdk.onLaunchRestart(activity);
        else channelSdk.onRestart(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (channelSdk != null) channelSdk.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (channelSdk != null) channelSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (channelSdk != null) channelSdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    private boolean isLaunch(Activity activity) {
        // The launcher component is looked up once and cached. If there is no launch intent, the
        // result is false and the lookup is tried again next time.
        if (launchComponent == null) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (launch == null) return false;
            launchComponent = launch.getComponent();
        }
        // Compares the whole component, package and class, so only the launcher activity's own
        // events count as launch events.
        return launchComponent.equals(activity.getComponentName());
    }

    /** Hands each activity's lifecycle to the channel: the launcher's as onLaunch*. */
    private class Lifecycle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only the launcher's creation is forwarded. Other activities' creation reaches the
            // channel nowhere.
            if (isLaunch(activity)) channelSdk.onLaunchCreate(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (isLaunch(activity)) channelSdk.onLaunchStart(activity);
            else channelSdk.onStart(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (isLaunch(activity)) channelSdk.onLaunchResume(activity);
            else channelSdk.onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (isLaunch(activity)) channelSdk.onLaunchPause(activity);
            else channelSdk.onPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (isLaunch(activity)) channelSdk.onLaunchStop(activity);
            else channelSdk.onStop(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (isLaunch(activity)) channelSdk.onLaunchDestroy(activity);
            else channelSdk.onDestroy(activity);
        }
    }
}
