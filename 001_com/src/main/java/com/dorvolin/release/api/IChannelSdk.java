/*
 * Contract each channel SDK adapter implements, adding application setup, init, login, logout,
 * pay, role upload, exit and channel queries to the ILifecycle hooks. pay takes an OrderParam,
 * which createOrderParam builds from a PayParam. init reports its outcomes through
 * ChannelCallback.
 */
package com.dorvolin.release.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dorvolin.release.bean.OrderParam;
import com.dorvolin.release.bean.PayParam;
import com.dorvolin.release.bean.RoleParam;
import com.dorvolin.release.lifecycle.ILifecycle;

public interface IChannelSdk extends ILifecycle {

    void attachBaseContext(Application applicationContext);

    void initApplication(Application application);

    void init(Activity activity,ChannelCallback callback);

    void login(Activity activity);

    void logout(Activity activity);

    /**
     * Takes the channel-side OrderParam, not the PayParam the wrapper API receives.
     */
    void pay(Activity activity, OrderParam orderParam);

    void uploadUserData(Activity activity, RoleParam roleParam);

    boolean exit(Activity activity);

    String getChannelId(Context context);

    String getChannelExtraInfo(Context context);

    /**
     * 创建订单参数
     */
    OrderParam createOrderParam(PayParam payParams);
}
