/*
 * Runs the union SDK for the game through one UnionSDK singleton. UnionApplication hands it a
 * context at attach and create time; device, crash and report helpers then start, and the
 * device-id plug-in is asked for the OAID. The game then calls init, getAuthorizeCode, pay,
 * upRoleInfo, exit, checkIdentity and logout, and forwards its activity lifecycle. Each call first
 * stores its callback in CommonCallbacks, then either opens a screen through the reflex object or
 * talks to the account server. Login state lives in UserManager and CoreSDK's LogicAction, and
 * logout clears it.
 */
package com.galratro.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorvolin.release.config.ServerSetting;
import com.galratro.core.common.CommonCallbacks;
import com.galratro.core.common.bean.AuthorizeResult;
import com.galratro.core.common.bean.DeviceInfo;
import com.galratro.core.common.bean.FeedbackInfo;
import com.galratro.core.common.bean.IdentityResult;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.RoleInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.httpServer.ReportHttpHelper;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.httpServer.RoleInfoHttpHelper;
import com.galratro.core.interfaces.ExitCallBack;
import com.galratro.core.interfaces.IPlugin;
import com.galratro.core.interfaces.IReflex;
import com.galratro.core.interfaces.OaidCallback;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.manager.SdkServiceInfoManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.BaiduActionUtil;
import com.galratro.core.utils.CrashHandler;
import com.galratro.core.utils.EmulatorUtil;
import com.galratro.core.utils.GDTUtil;
import com.galratro.core.utils.JrttUtil;
import com.galratro.core.utils.AccountsUtil;
import com.galratro.core.utils.LogUtil;

import java.util.HashMap;

/**
 * The union SDK's facade: it keeps the application context and the game's activity, talks to the
 * union servers and opens its screens through IReflex (com.sdk.invoke.InvokeUi, loaded by name).
 * Without the screens a call that needs one only logs; its callback stays registered in
 * CommonCallbacks for a screen to answer. Results reach the callers on the main thread.
 */
public class UnionSDK {
    private static final String REFLEX_CLASS = "com.sdk.invoke.InvokeUi";
    private static final String PLUGIN_CLASS = "com.soltanor.sdk.oaid.PluginUtil";
    private static final String PAY_URL = "https://upload.shop.example/page/pay/";
    private static UnionSDK instance;
    /**
     * Bound to the main looper; posting through it is how onMainThread moves callbacks to the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Loaded once, when the singleton is built. If the class is absent it stays null for the life
     * of the process, which is why every screen call checks it.
     */
    private final IReflex reflex = load(REFLEX_CLASS, IReflex.class, "screens");
    /**
     * The base context after attach, then the application after onApplicationCreated.
     */
    private Context context;
    /**
     * The last activity seen through init, onCreate or onResume; onDestroy clears it only if it is
     * the one being destroyed.
     */
    private Activity activity;

    public static synchronized UnionSDK getInstance() {
        if (instance == null) instance = new UnionSDK();
        return instance;
    }

    /** A new instance of the named class; null, with a warning naming what, when it is missing. */
    private static <T> T load(String className, Class<T> type, String what) {
        try {
            // Needs a public no-argument constructor. A class that does not implement T makes cast
            // throw, which is also caught, so the result is null.
            return type.cast(Class.forName(className).getConstructor().newInstance());
        } catch (Exception e) {
            LogUtil.w("UnionSDK: " + what + " not found (" + className + ")");
            return null;
        }
    }

    /** Calls the screens' method of that name; false when the screens or the method are missing. */
    public boolean invokeUi(String method, Class<?>[] types, Object... args) {
        if (reflex == null) {
            LogUtil.e("UnionSDK: no screen for " + method);
            return false;
        }
        try {
            // getMethod finds only public methods with exactly these parameter types, so
            // boolean.class must match a primitive parameter. An exception thrown inside the
            // screen method arrives wrapped and also gives false.
            reflex.getClass().getMethod(method, types).invoke(reflex, args);
            return true;
        } catch (Exception e) {
            LogUtil.e("UnionSDK", e);
            return false;
        }
    }

    /** The callback, called on the main thread. */
    public <T> UnionCallBack<T> onMainThread(final UnionCallBack<T> callBack) {
        // Every result is posted, even when already on the main thread, so the real callback runs
        // in a later message, never inside the caller's stack.
        return new UnionCallBack<T>() {
            @Override
            public void onSuccess(final T result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(msg);
                    }
                });
            }
        };
    }

    public void onAttachBaseContext(Context base) {
        context = base;
    }

    /**
     * A second call for the same application is ignored. Installs the crash handler and asks the
     * device-id plug-in for the OAID.
     */
    public void onApplicationCreated(Application application) {
        // The attach step stored the base context, a different object from the application, so the
        // first call passes this check; a repeat call with the same application returns at once.
        if (context == application) return;
        context = application;
        SdkInfo.getInstance().init(application);
        DeviceInfo.getInstance().init(application);
        CrashHandler.getInstance().init(application);
        ReportHttpHelper.getInstance().init(application);
        IPlugin plugin = load(PLUGIN_CLASS, IPlugin.class, "device-id plug-in");
        // Without the plug-in, SdkInfo never receives an OAID, and later reports send whatever it
        // holds instead.
        if (plugin == null) return;
        plugin.applicationInit(application, new HashMap<String, String>());
        // The answer may come at any later time; only from then on do SdkInfo, the report helper
        // and BaiduActionUtil have the OAID.
        plugin.getDeviceId(application, new OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                SdkInfo.getInstance().setOaid(oaid);
                ReportHttpHelper.getInstance().setOaid(oaid);
                BaiduActionUtil.getInstance().setOaid(true);
            }

            @Override
            public void onFailed(String msg) {
                LogUtil.w("UnionSDK oaid: " + msg);
            }
        });
    }

    /**
     * Starts the ad attribution SDKs set in the meta-data (jrtt_aid; gdt_action_id,
     * gdt_action_key; bd_app_id, bd_app_secret, bd_activate_interval); each reports its activation.
     */
    private static void initAttribution(Application application) {
        String channel = SdkInfo.getInstance().getUnionChannel();
        // Each attribution helper starts only when its meta-data is present: the gdt and bd blocks
        // check the id key, and the jrtt block asks SdkInfo.isJrttAid.
        if (SdkInfo.getInstance().isJrttAid()) {
            JrttUtil.init(application, SdkInfo.getMetaData(application, "jrtt_aid"), channel);
        }
        if (SdkInfo.getMetaData(application, "gdt_action_id") != null) {
            GDTUtil.init(application, SdkInfo.getMetaData(application, "gdt_action_id"),
                    SdkInfo.getMetaData(application, "gdt_action_key"), channel);
            GDTUtil.setPrivateController(DeviceInfo.getInstance().getIMEI());
        }
        if (SdkInfo.getMetaData(application, "bd_app_id") != null) {
            BaiduActionUtil.getInstance().init(application, SdkInfo.getMetaData(application, "bd_app_id"),
                    SdkInfo.getMetaData(application, "bd_app_secret"), SdkInfo.getMetaData(application, "bd_activate_interval"));
        }
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Starts the ad attribution and fetches the SDK's service info from the account server;
     * refused on an emulator unless the meta-data checkEmulator is 0. Baidu's events are reported
     * from a successful init on.
     */
    public void init(Context context, UnionCallBack callBack) {
        // Only an Activity is remembered; any other context leaves the previous activity in place.
        if (context instanceof Activity) activity = (Activity) context;
        // The server's answer goes to whatever init callback is registered when the reply arrives,
        // so a second init before the reply takes over the first caller's result.
        CommonCallbacks.getInstance().setInitCallBack(callBack);
        if (EmulatorUtil.isEmulator(context)) {
            // Answered directly on the calling thread, not through CommonCallbacks; attribution
            // and the service request are both skipped.
            callBack.onFailure("不支持在模拟器上运行");
            return;
        }
        // Runs on every init call that passes the emulator check, before the service-info request
        // is sent.
        initAttribution((Application) context.getApplicationContext());
        SdkServiceInfoManager.getInstance().requestServiceInfo(new UnionCallBack<FeedbackInfo>() {
            @Override
            public void onSuccess(FeedbackInfo result) {
                LogUtil.d("UnionSDK init success");
                BaiduActionUtil.getInstance().setInit(true);
                CommonCallbacks.getInstance().getInitCallBack().onSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                CommonCallbacks.getInstance().getInitCallBack().onFailure(msg);
            }
        });
    }

    public void setLogoutCallBack(UnionCallBack callBack) {
        CommonCallbacks.getInstance().setLogoutCallBack(callBack);
    }

    /** Opens the login screen; the screen answers through CoreSDK.sGetAuthorizeCodeInnerCallback. */
    public void getAuthorizeCode(Context context, UnionCallBack<AuthorizeResult> callBack) {
        // Both callbacks are stored before the screen check, so they remain in place even when no
        // screen can open.
        CommonCallbacks.getInstance().setLoginCallback(callBack);
        // The screens read this static field; the onMainThread wrapper makes their answer reach
        // the game on the main thread.
        CoreSDK.sGetAuthorizeCodeInnerCallback = onMainThread(callBack);
        if (reflex == null) {
            LogUtil.e("UnionSDK: no login screen");
            return;
        }
        CoreSDK.LogicAction logicAction = CoreSDK.getInstance().getLogicAction();
        // Runs only while no account is chosen; afterwards the screen's choice is kept, and the
        // saved list is not read again.
        if (logicAction.getCurrUserInfo() == null) {
            // the accounts saved on the device: the latest is offered, else a new one is made
            logicAction.getUserInfos().addAll(AccountsUtil.getAccountFromFile(context));
            UserInfo newUser = new UserInfo();
            newUser.setUserAccount("");
            newUser.setPassword("");
            // With no saved accounts, a blank user with an empty account and password is offered.
            logicAction.setCurrUserInfo(logicAction.getUserInfos().isEmpty() ? newUser : logicAction.getUserInfos().get(0));
        }
        reflex.invokeMain(context, logicAction.getCurrUserInfo());
    }

    /** Ends the session on the account server and here; the logout callback hears of it. */
    public void logout(Context context) {
        UnionUserInfo user = UserManager.getInstance().getUserInfo();
        // The wrapper posts the clean-up to the main thread. Its onFailure does nothing, and no
        // path in this method calls it.
        final UnionCallBack done = onMainThread(new UnionCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                UserManager.getInstance().setUserInfo(null);
                CoreSDK.getInstance().mUserCenterAdpater.hideFloatWindow();
                RoleInfoHttpHelper.getInstance().stopCountTime();
                JrttUtil.logout();
                BaiduActionUtil.getInstance().logout();
                UnionCallBack logoutCallBack = CommonCallbacks.getInstance().getLogoutCallBack();
                // The logout callback is optional; without one, the local state is still cleared.
                if (logoutCallBack != null) logoutCallBack.onSuccess(null);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        // With no session there is nothing to end on the server, so only the local clean-up runs.
        if (user == null) {
            done.onSuccess(null);
            return;
        }
        new AccountManager().logout(user.getAccess_token(), new UnionCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                done.onSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.e("UnionSDK logout: " + msg);
                // A server failure is only logged; locally the user is still logged out and the
                // logout callback still fires.
                done.onSuccess(null);
            }
        });
    }

    /** Opens the pay screen for the order; the screen answers through the pay callback. */
    public void pay(Context context, PayInfo payInfo, UnionCallBack callBack) {
        // Stored before the screen check, so a screen answering later finds it.
        CommonCallbacks.getInstance().setPayCallBack(callBack);
        if (reflex == null) {
            LogUtil.e("UnionSDK: no pay screen");
            return;
        }
        // Passes the current user, which is null when nobody is logged in, together with the pay
        // address after ServerSetting.redirect.
        reflex.invokePay(context, UserManager.getInstance().getUserInfo(), payInfo, ServerSetting.redirect(PAY_URL));
    }

    /** Reports the role to the tracking server, off the main thread; only for a logged-in user. */
    public void upRoleInfo(final RoleInfo roleInfo) {
        // Reports made before login are dropped, not queued.
        if (!CoreSDK.getInstance().isLogin()) {
            LogUtil.e("UnionSDK upRoleInfo: not logged in");
            return;
        }
        // Each report gets its own thread, so two quick reports have no guaranteed order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The OAID is read when the report is sent, so it is whatever SdkInfo holds at
                // that moment.
                RoleInfoHttpHelper.getInstance().upRoleInfo(roleInfo, SdkInfo.getInstance().getOaid());
            }
        }).start();
    }

    /** Opens the exit screen; it answers through the ExitCallBack. */
    public void exit(Context context, ExitCallBack callBack) {
        CommonCallbacks.getInstance().setExitCallBack(callBack);
        if (reflex == null) {
            LogUtil.e("UnionSDK: no exit screen");
            return;
        }
        reflex.invokeExit(context);
    }

    /** Asks the account server whether the user is real-named and adult. */
    public void checkIdentity(Context context, UnionCallBack<IdentityResult> callBack) {
        CommonCallbacks.getInstance().setIdentityCallBack(callBack);
        UnionUserInfo user = UserManager.getInstance().getUserInfo();
        // Checked before any server call; the failure is answered on the calling thread.
        if (user == null) {
            callBack.onFailure("未登录");
            return;
        }
        // The callback is passed unwrapped, so it runs on whatever thread AccountManager answers
        // on.
        new AccountManager().identity(user.getAccess_token(), callBack);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
        // Keeps the foreground activity current after the game switches activities, then forwards
        // the resume to JrttUtil and GDTUtil.
        this.activity = activity;
        JrttUtil.onResume(activity);
        GDTUtil.onResume();
    }

    public void onPause(Activity activity) {
        JrttUtil.onPause(activity);
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // For example: A resumes, then B resumes, then A is destroyed; the held activity stays B.
        if (this.activity == activity) this.activity = null;
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
