package com.dorvolin.release;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dorvolin.release.bean.PayParam;
import com.dorvolin.release.bean.RoleParam;
import com.dorvolin.release.callback.ISSWLCallback;
import com.dorvolin.release.lifecycle.ILifecycle;

/**
 * 聚合SDK统一业务API
 *
 */
public abstract class SswlUnifySdkApi implements ILifecycle {


    /**
     * 单例实现
     */
    private static volatile SswlUnifySdkApi instance;

    //禁止外部实例化
    protected SswlUnifySdkApi() {
    }

    /**
     * 单例
     *
     */
    public static SswlUnifySdkApi getInstance() {
        // The instance is created at most once under the class lock. Later calls return the same
        // object without locking.
        if (instance == null) {
            synchronized (SswlUnifySdkApi.class) {
                if (instance == null) {
                    // Callers get the wrapper object, which holds the single impl instance created
                    // here, not the impl itself.
                    instance = new SswlUnifySdkWrapper(new SswlUnifySdkApiImpl());
                }
            }
        }
        return instance;
    }


    /*------------------------项目中必须完整调用的方法------------------------*/

    /**
     * 初始化Application
     *
     */
    public abstract void initApplication(Application application);

    /**
     * 初始化SDK
     *
     * @param activity     游戏主Activity
     * @param sswlCallback 初始化回调
     */
    public abstract void init(Activity activity, ISSWLCallback sswlCallback);

    /**
     * @param activity 游戏主Acticity
     */
    public abstract void login(Activity activity);

    /**
     * @param activity 游戏主Acticity
     */
    public abstract void logout(Activity activity);

    /**
     * @param activity 游戏主Acticity
     * @param payParam 支付参数
     */
    public abstract void pay(Activity activity, PayParam payParam);

    /**
     * @param activity  游戏主Acticity
     * @param roleParam 角色数据
     */
    public abstract void uploadUserData(Activity activity, RoleParam roleParam);

    /**
     * @param activity 游戏主Acticity
     * @return 是否有退出框
     */
    public abstract boolean exit(Activity activity);

    /**
     * 如果游戏中有使用MultiDex,请将在Application的attachBaseContext中调用
     *
     * @param application 当前的Application
     */
    public abstract void attachBaseContext(Application application);


    /*------------------------项目中可以根据情况选择是否实现------------------------*/

    /**
     * 获取渠道统计ID
     */
    public abstract String getChannelId(Context activity);

    /**
     * 获取渠道额外信息
     */
    public abstract String getChannelExtraInfo(Context activity);
}
