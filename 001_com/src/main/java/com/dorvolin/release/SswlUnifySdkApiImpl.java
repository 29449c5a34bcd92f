/*
 * Implements the unified SDK by loading a channel IChannelSdk class by reflection and routing the
 * game's calls to it, with GameApi server calls wrapped around them. initApplication has to run
 * first: it registers the lifecycle callbacks, creates and initialises the channel SDK, sets the
 * application that SswlUnifyExpandApiImpl reads, and creates the main-thread Handler. init then
 * stores the game's callback and starts server and channel initialisation. ChannelCallbackImpl
 * relays channel events to that callback and adds server login verification; pay creates a server
 * order before the channel payment starts. Most calls log and return early when no channel SDK was
 * loaded.
 */
package com.dorvolin.release;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorvolin.release.api.ChannelCallback;
import com.dorvolin.release.api.ChannelLoginResult;
import com.dorvolin.release.api.IChannelSdk;
import com.dorvolin.release.bean.LoginResult;
import com.dorvolin.release.bean.OrderParam;
import com.dorvolin.release.bean.PayParam;
import com.dorvolin.release.bean.PayResult;
import com.dorvolin.release.bean.RoleParam;
import com.dorvolin.release.callback.ISSWLCallback;
import com.dorvolin.release.callback.ResultCallback;
import com.dorvolin.release.config.ComponentUtil;
import com.dorvolin.release.config.SdkConstants;
import com.dorvolin.release.lifecycle.ActivityLifecycle;
import com.dorvolin.release.api.GameApi;
import com.dorvolin.release.response.BaseResponse;
import com.dorvolin.release.response.LoginResponse;
import com.dorvolin.release.response.OrderResponse;
import com.dorvolin.release.utils.AppUtil;
import com.dorvolin.release.utils.Logger;
import com.dorvolin.release.utils.OaidHelper;
import com.dorvolin.release.utils.RoleDataUploader;
import com.dorvolin.release.utils.ToastUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * 聚合SDK统一的业务API
 *
 */
public class SswlUnifySdkApiImpl extends SswlUnifySdkApi {


    /**
     * Created at the end of initApplication; uploadUserData posts the delayed online reports
     * through it.
     */
    private Handler mainHandler;
    /**
     * Null until initApplication loads the channel class; most methods check it first and return
     * early.
     */
    private IChannelSdk channelSdk;

    /**
     * 游戏初始化状态，0:未初始化,1:已初始化,-1:初始化失败
     */
    private volatile int initState = 0;
    /**
     * SDK各个状态回调（初始化、登录、登出、支付、退出）
     */
    private static ISSWLCallback sswlCallback;

    /**
     * 生命周期回调
     */
    private ActivityLifecycle activityLifecycle;

    /*------------------------以下方法为SDK必接方法------------------------*/

    protected SswlUnifySdkApiImpl() {

    }

    /**
     * Does nothing in this implementation.
     */
    @Override
    public void attachBaseContext(Application application) {

    }

    /**
     * 初始化
     *
     * @param application 渠道包主Application
     */
    @Override
    public void initApplication(Application application) {
        // application must be non-null; it is dereferenced before the try block, so a null throws
        // outside the catch blocks.
        Logger.info("\n\n=======================   Application:" + application.getApplicationInfo().className + " =================================");
        String channelSdkClassName = "";
        try {
            //生命周期注册
            if (null != activityLifecycle) {
                // Removing the earlier callbacks first means a repeated initApplication does not
                // deliver each Activity event twice.
                application.unregisterActivityLifecycleCallbacks(activityLifecycle);
            }
            activityLifecycle = new ActivityLifecycle();
            application.registerActivityLifecycleCallbacks(activityLifecycle);
            channelSdkClassName = AppUtil.getChannelSdkClassName(application);
            if (TextUtils.isEmpty(channelSdkClassName)) {
                // Fallback used when the application reports no channel class name.
                channelSdkClassName = "com.dorvolin.release.templatesdk.SDKTemplate";
            }
            Class<?> clazz = Class.forName(channelSdkClassName);
            // The loaded class needs a public no-argument constructor and must implement
            // IChannelSdk.
            channelSdk = (IChannelSdk) clazz.getConstructor().newInstance();
            channelSdk.initApplication(application);
            // This has to be set before SswlUnifyExpandApi.getInstance is first called, because
            // that constructor reads the field only once.
            SswlUnifyExpandApiImpl.application = application;
            mainHandler = new Handler(Looper.getMainLooper());
        } catch (ClassNotFoundException e) {
            Logger.error("找不到渠道类：" + channelSdkClassName);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Logger.error("找不到构造方法");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger.error("非法访问");
            e.printStackTrace();
        } catch (InstantiationException e) {
            Logger.error("实例化异常");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.error("调用目标异常");
            e.printStackTrace();
        }
    }

    /**
     * 渠道SDK初始化
     */
    @Override
    public void init(final Activity activity, ISSWLCallback callback) {
        // activity must be non-null, because getComponentName is called before any check.
        Logger.info("\n\n=======================  " + activity.getComponentName().getClassName() + " 初始化 Activity  =================================");
        // Stored before the checks below, so a later init call replaces the callback even when it
        // returns early; the field is static and shared.
        SswlUnifySdkApiImpl.sswlCallback = callback;
        /** 主Activity记录**/
        ComponentUtil.mainComponent = activity.getComponentName();
        if (channelSdk == null) {
            Logger.error("mChannelSdk == null");
            return;
        }
        // A null callback stops init here, because the relayed channel events and pay failures
        // call sswlCallback without a null check.
        if (null == sswlCallback) {
            Logger.error("sSSWLCallback == null");
            return;
        }
        initSdk(activity);

    }

    /**
     * Starts three independent tasks: the OAID lookup, whose result is only logged, the GameApi
     * init, which sets initState, and the channel init. They are not ordered, so login may run
     * while initState is still 0.
     */
    private void initSdk(final Activity activity) {
        OaidHelper.getOaid(activity, new OaidHelper.OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                Logger.debug("oaid = " + oaid);
            }

            @Override
            public void onFail(String msg) {
            }
        });
        GameApi.getInstance().init(activity, new ResultCallback() {
            @Override
            public void onDataReady(BaseResponse response) {
                initState = 1;
            }

            @Override
            public void onStatus(String code, String msg) {
                Logger.error("初始化失败：code =" + code + " ,error = " + msg);
                // With -1 the state is no longer 0, so a later login goes straight to the channel
                // without retrying the server init.
                initState = -1;
            }
        });
        // The activity is kept so that server login verification in ChannelCallbackImpl can pass
        // it to GameApi.
        channelSdk.init(activity, new ChannelCallbackImpl(activity));
    }

    /**
     * 登录
     */
    @Override
    public void login(final Activity activity) {
        Logger.info("\n\n=======================   " + activity.getComponentName().getClassName() + " 登录   =================================");
        if (channelSdk == null) {
            Logger.error("mChannelSdk == null");
            return;
        }
        // Only state 0 runs the server init again before login. State 1 and state -1 both go
        // straight to the channel. If initSdk's own init is still pending, this starts a second
        // one.
        if (initState == 0) {
            GameApi.getInstance().init(activity, new ResultCallback() {
                @Override
                public void onDataReady(BaseResponse response) {
                    initState = 1;
                    // The channel login starts only after the server init succeeds; on failure the
                    // player sees a toast and no login happens.
                    channelSdk.login(activity);
                }

                @Override
                public void onStatus(String code, String msg) {
                    Logger.error("初始化失败：code =" + code + " ,error = " + msg);
                    initState = -1;
                    ToastUtils.show(activity, "初始化失败，请重启游戏或者联系客服~");
                }
            });
        } else {
            channelSdk.login(activity);
        }
    }

    /**
     * 登出
     */
    @Override
    public void logout(final Activity activity) {
        Logger.info("\n\n=======================  " + activity.getComponentName().getClassName() + " 登出   =================================");
        if (channelSdk == null) {
            Logger.error("mChannelSdk == null");
            return;
        }
        channelSdk.logout(activity);
    }

    @Override
    public void pay(final Activity activity, PayParam payParam) {
        Logger.info("\n\n=======================   " + activity.getComponentName().getClassName() + " 支付   =================================");
        // payParam must be non-null, because toString is called before any check.
        Logger.debug("\n\npayParam = " + payParam.toString());
        if (channelSdk == null) {
            Logger.error("mChannelSdk == null");
            return;
        }
        //调用服务端创建玩家订单
        // The amount sent is an int product. For example, count 3 at price 600 sends 1800.
        // Products above Integer.MAX_VALUE wrap.
        GameApi.getInstance().pay(activity, payParam.getCount() * payParam.getPrice(), payParam.getServerId(),
                payParam.getProductId(), payParam.getProductName(), payParam.getRoleId(), payParam.getRoleName(),
                payParam.getRoleLevel(), payParam.getVipLevel(), payParam.getCpOrderId(),
                payParam.getCpSendGoldUrl(), payParam.getExtend(), new ResultCallback() {
                    @Override
                    public void onDataReady(BaseResponse response) {
                        // The server's order number, callback URL and channel order info are added
                        // to the channel's own order parameters before the channel payment starts.
                        OrderResponse orderResponse = (OrderResponse) response;
                        OrderParam orderParam = channelSdk.createOrderParam(payParam);
                        orderParam.setPayNotifyUrl(orderResponse.getCallbackUrl());
                        orderParam.setSswlOrderId(orderResponse.getOrderNo());
                        orderParam.setExtraJsonResult(orderResponse.getChannelOrderInfo());
                        channelSdk.pay(activity, orderParam);
                    }

                    @Override
                    public void onStatus(String code, String error) {
                        // When server order creation fails, only the game's pay failure callback
                        // is called and the channel SDK is never reached.
                        sswlCallback.onPayFail(error);
                    }
                });

    }

    @Override
    public void uploadUserData(final Activity activity, final RoleParam roleParam) {
        Logger.info("\n\n=======================   " + activity.getComponentName().getClassName() + " 上传用户数据   =================================");
        // roleParam must be non-null, because toString is called before the channel SDK check.
        Logger.debug("角色数据：" + roleParam.toString());
        if (channelSdk == null) {
            Logger.error("mChannelSdk == null");
            return;
        }
        try {
            // Any Throwable from the channel upload is caught, so the local save and the server
            // reports below still run.
            channelSdk.uploadUserData(activity, roleParam);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        RoleDataUploader.saveRole(activity, roleParam);
        // A switch on a String throws NullPointerException if getType returns null.
        switch (roleParam.getType()) {
            case "createRole":
                //创建角色
                GameApi.getInstance().createRole(activity, roleParam.getServerId(), roleParam.getRoleName(), roleParam.getRoleId()
                        , String.valueOf(roleParam.getRoleLevel()), String.valueOf(roleParam.getVipLevel()), String.valueOf(roleParam.getRoleOtherLevel()), null);

                //五分钟在线时长上报
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The report is sent with the Application as context rather than the
                        // Activity.
                        GameApi.getInstance().reportOnline(activity.getApplication(), roleParam.getServerId(), roleParam.getRoleName(), roleParam.getRoleId(), null);
                    }
                }, 1000 * 60 * 5);

                //三十分钟在线时长上报
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameApi.getInstance().reportOnlineThirty(activity.getApplication(), roleParam.getServerId(), roleParam.getRoleName(), roleParam.getRoleId(), null);
                    }
                }, 1000 * 60 * 30);
                break;
            case "enterServer":
                //进入游戏
                GameApi.getInstance().enterGame(activity, roleParam.getServerId(), roleParam.getRoleName(), roleParam.getRoleId()
                        , String.valueOf(roleParam.getRoleLevel()), String.valueOf(roleParam.getVipLevel()), String.valueOf(roleParam.getRoleOtherLevel()), null);
                break;
            case "levelUp":
                //等级上升
                GameApi.getInstance().roleLevelUp(activity, roleParam.getServerId(), roleParam.getRoleName(), roleParam.getRoleId()
                        , String.valueOf(roleParam.getRoleLevel()), String.valueOf(roleParam.getVipLevel()), String.valueOf(roleParam.getRoleOtherLevel()), null);
                break;
            default:
                // Unknown types are only logged; the channel upload and the local save have
                // already run.
                Logger.error("未处理的角色数据类型：" + roleParam.getType());
                break;
        }


    }

    @Override
    public boolean exit(final Activity activity) {
        Logger.info("\n\n=======================   " + activity.getComponentName().getClassName() + " 退出   =================================");
        if (channelSdk == null) {
            Logger.error("mChannelSdk == null");
            return false;
        }
        // A call off the main thread only shows a warning toast posted to the main looper; the
        // channel exit still runs on the calling thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "请确认是否在Android主线程调用exit方法", Toast.LENGTH_LONG).show();
                }
            });
        }
        // The result comes straight from the channel; the abstract API describes it as whether an
        // exit dialog is shown.
        return channelSdk.exit(activity);
    }


    /**
     * Relays each channel event to the static sswlCallback set in init. Login success first goes
     * through server verification, and pay success is reported without its PayResult.
     */
    private class ChannelCallbackImpl implements ChannelCallback {
        /**
         * 主Activity
         */
        private Activity activity;

        public ChannelCallbackImpl(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onInitSuccess() {
            Logger.debug("SSWLSdkApiImpl onInitSuccess");
            sswlCallback.onInitSuccess();
        }

        @Override
        public void onInitFail(String msg) {
            Logger.error("SSWLSdkApiImpl onInitFail:" + msg);
            sswlCallback.onInitFail(msg);

        }

        @Override
        public void onLoginSuccess(ChannelLoginResult channelLoginResult) {
            //服务端验证
            Logger.debug("SSWLSdkApiImpl onLoginSuccess:" + channelLoginResult.toString());

            // The channel login data is checked by the server; the game hears of login success
            // only after this call succeeds.
            GameApi.getInstance().login(activity, channelLoginResult.getChannelData(), new ResultCallback() {
                @Override
                public void onDataReady(BaseResponse response) {
                    Logger.debug("服务端登录验证成功");
                    LoginResponse loginResponse = (LoginResponse) response;
                    // The game's login result is built from the server response fields, not from
                    // channelLoginResult.
                    LoginResult sswlLoginResult = new LoginResult(loginResponse.getChannelUid(),
                            loginResponse.getChannelId(), loginResponse.getAge(),
                            loginResponse.getTime(), loginResponse.getSign());
                    sswlCallback.onLoginSuccess(sswlLoginResult);
                }

                @Override
                public void onStatus(String code, String error) {
                    Logger.error("服务端登录验证失败: code = " + code + " ,msg" + error);
                    //错误码-1018时调用渠道SDK登出接口
                    if (SdkConstants.ERROR_CODE.equals(code)) {
                        // On this path the game gets no onLoginFail call.
                        channelSdk.logout(activity);
                    } else {
                        sswlCallback.onLoginFail(error);
                    }

                }
            });

        }

        @Override
        public void onLoginFail(String msg) {
            Logger.error("onLoginFail onLoginFail:" + msg);
            sswlCallback.onLoginFail(msg);
        }

        @Override
        public void onLogout(boolean autoShowLogin) {
            Logger.debug("SSWLSdkApiImpl onLogout");
            sswlCallback.onLogout(autoShowLogin);
        }

        @Override
        public void onChannelExit() {
            Logger.debug("SSWLSdkApiImpl onChannelExit");
            sswlCallback.onChannelExit();
        }

        @Override
        public void onGameExit() {
            Logger.debug("SSWLSdkApiImpl onGameExit");
            sswlCallback.onGameExit();
        }


        @Override
        public void onPaySuccess(PayResult payResult) {
            Logger.debug("SSWLSdkApiImpl onPaySuccess");
            // The PayResult is received but not forwarded; the game gets a success call with no
            // arguments.
            sswlCallback.onPaySuccess();
        }

        @Override
        public void onPayFail(String msg) {
            Logger.debug("SSWLSdkApiImpl onPayFail:" + msg);
            sswlCallback.onPayFail(msg);
        }


    }

    /**
     * 获取渠道统计ID
     *
     * @return 返回渠道统计用的ID
     */
    @Override
    public String getChannelId(Context activity) {
        if (channelSdk == null) {
            Logger.error("getChannelId mChannelSdk == null");
            // Returns an empty string, not null, when no channel SDK was loaded.
            return "";
        }
        return channelSdk.getChannelId(activity);
    }

    /**
     * 获取渠道额外信息
     */
    @Override
    public String getChannelExtraInfo(Context activity) {
        if (channelSdk == null) {
            Logger.error("getChannelExtraInfo mChannelSdk == null");
            // Returns an empty string, not null, when no channel SDK was loaded.
            return "";
        }
        return channelSdk.getChannelExtraInfo(activity);
    }

    /**
     * Each lifecycle hook forwards to the channel only when one was loaded; otherwise it logs an
     * error and drops the event.
     */
    @Override
    public void onStop(Activity activity) {
        if (channelSdk == null) {
            Logger.error("onStop mChannelSdk == null");
            return;
        }
        Logger.log("lifecycle", "\n\n=======================   activity" + activity.getComponentName().getClassName() + " onStop   =================================");
        channelSdk.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (channelSdk == null) {
            Logger.error("onDestroy mChannelSdk == null");
            return;
        }
        Logger.log("lifecycle", "\n\n=======================   activity" + activity.getComponentName().getClassName() + " onDestroy   =================================");
        channelSdk.onDestroy(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (channelSdk == null) {
            Logger.error("onResume mChannelSdk == null");
            return;
        }
        Logger.log("lifecycle", "\n\n=======================   activity" + activity.getComponentName().getClassName() + " onResume   =================================");
        channelSdk.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (channelSdk == null) {
            Logger.error("onPause mChannelSdk == null");
            return;
        }
        Logger.log("lifecycle", "\n\n=======================   activity" + activity.getComponentName().getClassName() + " onPause   =================================");
        channelSdk.onPause(activity);
    }

    @Override
    public void onStart(Activity activity) {
        if (channelSdk == null) {
            Logger.error("onStart mChannelSdk == null");
            return;
        }
        Logger.log("lifecycle", "\n\n=======================   activity" + activity.getComponentName().getClassName() + " onStart   =================================");
        channelSdk.onStart(activity);
    }

    @Override
    public void onLaunchCreate(Activity launchActivity) {
        if (channelSdk == null) {
            Logger.error("onLaunchCreate mChannelSdk == null");
            return;
        }
        // Launch Activity events are logged at info level, while the other hooks use the lifecycle
        // tag.
        Logger.info("\n\n=======================   lauchActivity" + launchActivity.getComponentName().getClassName() + " onLaunchCreate   =================================");
        channelSdk.onLaunchCreate(launchActivity);
    }

    @Override
    public void onLaunchNewIntent(Activity launchActivity, Intent intent) {
        if (channelSdk == null) {
            Logger.error("onLaunchNewIntent mChannelSdk == null");
            return;
        }
        Logger.info("\n\n=======================   launchActivity" + launchActivity.getComponentName().getClassName() + " onLaunchNewIntent   =================================");
        channelSdk.onLaunchNewIntent(launchActivity, intent);
    }


    @Override
    public void onRestart(Activity activity) {
        if (channelSdk == null) {
            Logger.error("onRestart mChannelSdk == null");
            return;
        }
        Logger.log("lifecycle", "\n\n=======================   activity" + activity.getComponentName().getClassName() + " onRestart   =================================");
        channelSdk.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (channelSdk == null) {
            Logger.error("onNewIntent mChannelSdk == null");
            return;
        }
        Logger.log("lifecycle", "\n\n=======================   activity" + activity.getComponentName().getClassName() + " onNewIntent    =================================");
        channelSdk.onNewIntent(activity, intent);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (channelSdk == null) {
            Logger.error("onActivityResult mChannelSdk == null");
            return;
        }
        Logger.log("lifecycle", "\n\n=======================   activity" + activity.getComponentName().getClassName() + " onActivityResult   =================================");
        channelSdk.onActivityResult(activity, requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(Activity mainActivity, int requestCode, String[] permissions, int[] grantResults) {
        // Unlike the other hooks, this one logs before the channel check and does not report a
        // missing channel SDK.
        Log.w("sswl_sdk", "\n\n=======================   activity" + mainActivity.getComponentName().getClassName() + " onRequestPermissionsResult  requestCode = " + requestCode + " =================================");
        Log.w("sswl_sdk", "\n\n=======================   permissions.length =  " + permissions.length + " =================================");

        if (permissions.length > 0) {
            for (int index = 0; index < permissions.length; index++) {
                // grantResults is read with the same index as permissions, which relies on both
                // arrays having the same length.
                Log.w("sswl_sdk", "permission = " + permissions[index] + " , grantResult = " + grantResults[index]);
            }
        }
        if (null != channelSdk) {
            channelSdk.onRequestPermissionsResult(mainActivity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConfigurationChanged(Activity mainActivity, Configuration newConfig) {
        // Configuration and focus changes are forwarded without logging and dropped silently when
        // no channel SDK exists.
        if (null != channelSdk) {
            channelSdk.onConfigurationChanged(mainActivity, newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(Activity mainActivity, boolean hasFocus) {
        if (null != channelSdk) {
            channelSdk.onWindowFocusChanged(mainActivity, hasFocus);
        }
    }
}
