/*
 * Lists the operations SSWLSdkApi calls on a loaded channel. Channel-wide setup, then account, pay
 * and exit calls, then activity events split between the launcher and the other activities.
 */
package com.dorvolin.template.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dorvolin.template.bean.OrderParam;
import com.dorvolin.template.bean.PayParam;
import com.dorvolin.template.bean.RoleParam;

/**
 * A template channel, run by SSWLSdkApi. The onLaunch* events are the launcher activity's.
 */
public interface IChannelSdk {
    /**
     * SSWLSdkApi passes the Application here.
     */
    void attachBaseContext(Context base);

    void initApplication(Application application);

    /**
     * The callback given here is how the channel reports init, login, pay, logout and exit
     * results.
     */
    void init(Activity activity, ChannelCallback callback);

    void login(Activity activity);

    void logout(Activity activity);

    /**
     * Called with the OrderParam that createOrderParam returned, after SSWLSdkApi has set its
     * order id and extra result.
     */
    void pay(Activity activity, OrderParam orderParam);

    void uploadUserData(Activity activity, RoleParam roleParam);

    /**
     * True means the channel handled the exit itself. False lets SSWLSdkApi hand the exit to the
     * game.
     */
    boolean exit(Activity activity);

    OrderParam createOrderParam(PayParam payParam);

    void onLaunchCreate(Activity activity);

    void onLaunchStart(Activity activity);

    void onLaunchResume(Activity activity);

    void onLaunchPause(Activity activity);

    void onLaunchStop(Activity activity);

    void onLaunchDestroy(Activity activity);

    /**
     * The host calls this and onLaunchNewIntent directly. SSWLSdkApi chooses it over onRestart
     * when the activity is the launcher.
     */
    void onLaunchRestart(Activity activity);

    void onLaunchNewIntent(Activity activity, Intent intent);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
