/*
 * Drives the SSWL account SDK through one lazily made instance. initApplication stores the
 * Application. init stores the game's SdkCallback, asks for missing permissions, installs the
 * login listener and fetches the server's settings. Later calls post to the SDK server through
 * ApiRequest and answer through that callback. Login and pay each run in their own activity: login
 * results come back through GlobalListener, and the pay result is fetched by queryPayResult.
 * SdkConfig.TOKEN is shared state; every pay and report request sends it, and logout clears it.
 */
package com.dorvolin.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import com.dorvolin.sdk.callback.GlobalListener;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.core.bean.PayRequest;
import com.dorvolin.sdk.core.bean.RoleReport;
import com.dorvolin.sdk.core.bean.LoginUserInfo;
import com.dorvolin.sdk.core.callback.SdkCallback;
import com.dorvolin.sdk.layout.ForegroundMonitor;
import com.dorvolin.sdk.layout.LogUtil;
import com.dorvolin.sdk.layout.MessageUtil;
import com.dorvolin.sdk.layout.PermissionUtil;
import com.dorvolin.sdk.layout.PrefsUtil;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.model.user.UserInfo;
import com.dorvolin.sdk.module.common.activity.PermissionActivity;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.module.pay.activity.PayActivity;
import com.dorvolin.sdk.network.api.request.ApiRequest;
import com.dorvolin.sdk.network.api.request.SdkConfig;
import com.dorvolin.sdk.network.api.response.BaseResponse;
import com.dorvolin.sdk.plugin.OneKeyLoginHelper;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The SSWL account SDK: init with its server (and its permissions), the login page, logout, the
 * pay page, role reports and the activity lifecycle. Its events go to the SdkCallback given at init.
 */
public class SswlSdkManager {
    /** The server's on/off switches ("1"/"0"), kept as booleans for the pages. */
    private static final String[] SWITCHES = {
            SdkConstants.StorageKey.loginNeedVerified, SdkConstants.StorageKey.loginForceVerified,
            SdkConstants.StorageKey.payNeedVerified, SdkConstants.StorageKey.payForceVerified,
            SdkConstants.StorageKey.showGameExperienceRemind, SdkConstants.StorageKey.isShowPhoneLogin};
    /** The server's rules for account names, passwords, phone numbers and ID numbers. */
    private static final String[] RULES = {SdkConstants.StorageKey.userNameReg, SdkConstants.StorageKey.pwdReg,
            SdkConstants.StorageKey.phoneReg, SdkConstants.StorageKey.idcardReg};

    /**
     * Created on the first getInstance call; synchronized keeps two threads from making two
     * instances.
     */
    private static SswlSdkManager instance;
    /**
     * Set by initApplication. init's success handler writes the server settings through it, so
     * initApplication must run first.
     */
    private Application application;
    /**
     * The game's callback, set in init. logout, pay and queryPayResult call it without a null
     * check, so init must come before them.
     */
    private SdkCallback callback;

    public static synchronized SswlSdkManager getInstance() {
        if (instance == null) instance = new SswlSdkManager();
        return instance;
    }

    public void initApplication(Application application) {
        this.application = application;
        OneKeyLoginHelper.getInstance().init(application);
    }

    public void init(final Activity activity, SdkCallback callback) {
        this.callback = callback;
        // Runs before the server request and does not wait for it, so PermissionActivity may be on
        // screen while the init request is still in flight.
        requestPermissions(activity);
        // Replaces any earlier listener. The logged-in UserInfo it receives becomes a
        // LoginUserInfo carrying CODE and GAME_URL from SdkConfig; getAntiAddictionInfo() must not
        // be null.
        GlobalListener.loginListener = new GlobalListener.LoginListener() {
            @Override
            public void onLoginResult(UserInfo userInfo) {
                SswlSdkManager.this.callback.onLoginSuccess(new LoginUserInfo(userInfo.getUserName(),
                        userInfo.getUserId(), userInfo.getToken(), SdkConfig.CODE, SdkConfig.GAME_URL,
                        userInfo.getUnderage(), userInfo.getAge(), userInfo.getAntiAddictionInfo().getLimitTotalPlayTime()));
            }

            @Override
            public void onLoginPageClosed() {
                LogUtil.i("login page closed");
            }
        };
        // An empty parameter map: the init call sends no parameters of its own.
        ApiRequest.post(activity, SdkConstants.Url.gameInitUrl, new HashMap<String, String>(), new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                JSONObject data = baseResponse.getData();
                SharedPreferences.Editor editor = PrefsUtil.getPreferences(application).edit();
                for (String key : SWITCHES) {
                    // A switch is true only when the reply's value equals Toggle.on. A missing key
                    // reads as "" through optString, and so as false.
                    editor.putBoolean(key, SdkConstants.Toggle.on.equals(data.optString(key)));
                }
                for (String key : RULES) {
                    // A missing rule is stored as an empty string, replacing any earlier value.
                    editor.putString(key, data.optString(key));
                }
                // apply updates the in-memory preferences at once, so pages read the new values as
                // soon as onInitSuccess has been called.
                editor.apply();
                SswlSdkManager.this.callback.onInitSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message reaches the game; the error code is dropped.
                SswlSdkManager.this.callback.onInitFail(msg);
            }
        });
    }

    public void login(Activity activity) {
        // Only opens the login page. The result arrives later through
        // GlobalListener.loginListener, which init sets.
        activity.startActivity(new Intent(activity, PageContainerActivity.class));
    }

    /** Ends the session; the next login shows the login page's entry instead of the saved token. */
    public void logout(Activity activity) {
        // Later pay and role-report requests send a null token until SdkConfig.TOKEN is set again.
        SdkConfig.TOKEN = null;
        // A static flag read by PageContainerActivity, so it holds for the next login in this
        // process.
        PageContainerActivity.forceLoginPage = true;
        callback.onLogout();
    }

    /** Makes the order on the SSWL pay host, then opens its pay page. */
    public void pay(final Activity activity, PayRequest request) {
        // Every value is copied from the PayRequest as a string, alongside the current session
        // token.
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.TOKEN, SdkConfig.TOKEN);
        params.put(SdkConstants.ParamKey.cpTradeSn, request.getCpOrderId());
        params.put(SdkConstants.ParamKey.money, request.getPrice());
        params.put(SdkConstants.ParamKey.goodsId, request.getProductId());
        params.put(SdkConstants.ParamKey.goodsName, request.getProductName());
        params.put(SdkConstants.ParamKey.goodsDesc, request.getProductDesc());
        params.put(SdkConstants.ParamKey.server, request.getServerId());
        params.put(SdkConstants.ParamKey.serverName, request.getServerName());
        params.put(SdkConstants.ParamKey.gameRoleId, request.getRoleId());
        params.put(SdkConstants.ParamKey.gameRoleName, request.getRoleName());
        params.put(SdkConstants.ParamKey.gameRoleLevel, request.getRoleLevel());
        params.put(SdkConstants.ParamKey.extInfo, request.getExtend());
        params.put(SdkConstants.ParamKey.cpSendGoldUrl, request.getCpSendGoldUrl());
        ApiRequest.post(activity, SdkConstants.Url.payOrderUrl, params, new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                JSONObject data = baseResponse.getData();
                // Starts the pay page with the order number and H5 address from the reply.
                // optString gives "" for a missing field, so the page can receive an empty
                // address.
                activity.startActivity(new Intent(activity, PayActivity.class)
                        .putExtra(SdkConstants.ParamKey.orderSn, data.optString(SdkConstants.ParamKey.orderSn))
                        .putExtra(SdkConstants.ParamKey.h5Url, data.optString(SdkConstants.ParamKey.h5Url)));
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure is both shown to the user and passed to the game.
                MessageUtil.show(activity, msg);
                callback.onPayFail(msg);
            }
        });
    }

    /** The pay page has closed: the pay host tells whether the order was paid. */
    public void queryPayResult(Context context, String orderSn) {
        // Any successful reply to the query counts as paid. On failure, only the server's message
        // is passed to the game.
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.TOKEN, SdkConfig.TOKEN);
        params.put(SdkConstants.ParamKey.orderSn, orderSn);
        ApiRequest.post(context, SdkConstants.Url.queryUrl, params, new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                callback.onPaySuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onPayFail(msg);
            }
        });
    }

    /**
     * The three role events differ only in the endpoint they post to.
     */
    public void createRole(Activity activity, RoleReport roleReport) {
        report(activity, SdkConstants.Url.createRoleUrl, roleReport);
    }

    public void levelUp(Activity activity, RoleReport roleReport) {
        report(activity, SdkConstants.Url.roleLevelUrl, roleReport);
    }

    public void enterServer(Activity activity, RoleReport roleReport) {
        report(activity, SdkConstants.Url.serverLoginUrl, roleReport);
    }

    /**
     * Posts the role's server, ids, names and levels along with the token. Results are only
     * logged, so the game is never told whether a report failed.
     */
    private void report(Activity activity, final String url, RoleReport roleReport) {
        Map<String, String> params = new HashMap<>();
        params.put(SdkConstants.ParamKey.TOKEN, SdkConfig.TOKEN);
        params.put(SdkConstants.ParamKey.serverId, roleReport.getServerId());
        params.put(SdkConstants.ParamKey.serverName, roleReport.getServerName());
        params.put(SdkConstants.ParamKey.roleId, roleReport.getRoleId());
        params.put(SdkConstants.ParamKey.roleName, roleReport.getRoleName());
        // The levels are numbers in RoleReport and are sent as decimal text; for example, 35
        // becomes "35".
        params.put(SdkConstants.ParamKey.roleLevel, String.valueOf(roleReport.getRoleLevel()));
        params.put(SdkConstants.ParamKey.roleOtherLevel, String.valueOf(roleReport.getRoleOtherLevel()));
        params.put(SdkConstants.ParamKey.roleVipLevel, String.valueOf(roleReport.getVipLevel()));
        ApiRequest.post(activity, url, params, new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                LogUtil.i("role reported: " + url);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e("role report failed: " + url + " " + code + " " + msg);
            }
        });
    }

    /**
     * The SDK's exit confirmation (SSWLSdk.exit has told the game already): "continue" closes it,
     * "quit" finishes the game's activity and ends the process.
     */
    public void exit(final Activity activity) {
        // The three texts are string resources found by name, so the app must ship
        // com_dorvolin_exit_message and both button labels.
        new AlertDialog.Builder(activity)
                .setMessage(ResourceUtil.getString(activity, "com_dorvolin_exit_message"))
                .setNegativeButton(ResourceUtil.getString(activity, "com_dorvolin_exit_continue"), null)
                .setPositiveButton(ResourceUtil.getString(activity, "com_dorvolin_exit_quit"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        // Finishing alone would leave the process and the SDK's state running.
                        // killProcess ends the process at once, so nothing after this line runs.
                        Process.killProcess(Process.myPid());
                    }
                })
                .show();
    }

    /**
     * Does nothing, like onRestart, onStart, onStop, onDestroy and the two result methods.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    /** Asks for the SDK's permissions that are not granted yet; the answer is only logged. */
    private void requestPermissions(Activity activity) {
        // Runtime permissions only exist from Android 6.0 (API 23); before that, all are granted
        // at install, so nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        for (String permission : PermissionUtil.DEFAULT_PERMISSIONS) {
            // Permissions that are already granted are skipped; the first one still missing
            // triggers the request.
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) continue;
            // Replaces GlobalListener.permissionCallback before the activity starts, so the answer
            // goes to these handlers, which only log it.
            GlobalListener.permissionCallback = new GlobalListener.PermissionCallback() {
                @Override
                public void onPermissionGranted(String[] permissions, int[] grantResults) {
                    LogUtil.i("permissions granted: " + Arrays.toString(permissions));
                }

                @Override
                public void onPermissionDenied(String[] permissions, int[] grantResults) {
                    LogUtil.e("permissions denied: " + Arrays.toString(permissions));
                }

                @Override
                public void onPermissionSkipped() {
                    LogUtil.i("permissions skipped");
                }
            };
            // One PermissionActivity is started for the whole set. The loop returns right after,
            // so it never opens twice.
            activity.startActivity(new Intent(activity, PermissionActivity.class)
                    .putExtra(PermissionActivity.KEY_USE_CONFIG_PERMISSION, true));
            return;
        }
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    /** A pause not followed by a resume within 2 s warns the user that the game is in the background. */
    public void onResume(Activity activity) {
        ForegroundMonitor.getInstance().onResume();
    }

    public void onPause(Activity activity) {
        // Must be paired with onResume from the game's activity, since a pause on its own starts
        // the 2 s countdown.
        ForegroundMonitor.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
