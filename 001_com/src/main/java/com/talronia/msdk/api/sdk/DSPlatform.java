/*
 * Adapts the platform lifecycle of init, login, account change, payment, logout and exit onto the
 * YXSDK singleton, turning each YXSDKListener callback into a YXMResultListener callback. Init and
 * login outcomes are also written to BaseYXMCore's static isInitSuccess and isLoginSuccess flags.
 * Login and account change store userid, username and token through MultiSDKUtils, then return a
 * bundle holding the token, pid and gid. Most calls use the inherited platformContext, but payment
 * uses the context passed in. Logout depends on logoutListn having been set on the inherited state
 * beforehand.
 */
package com.talronia.msdk.api.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.talronia.msdk.BaseYXMCore;
import com.talronia.msdk.api.DSOrderBean;
import com.talronia.msdk.api.InitBean;
import com.talronia.msdk.api.MultiSDKUtils;
import com.talronia.msdk.api.YXMResultListener;
import com.talronia.msdk.utils.ZipString;
import com.talronia.sdk.core.YXSDK;
import com.talronia.sdk.core.YXSDKListener;

public class DSPlatform extends Platform {

    public DSPlatform(Context context, InitBean initBean, YXMResultListener initListener) {
        super(context, initBean, initListener);
    }

    @Override
    protected void initPlatform(final YXMResultListener initListener) {
        BaseYXMCore.sendLog("ds-DSPlatform --> initPlatform()");
        // The key from MultiSDKUtils.getKey goes through ZipString.zipString2Json, so YXSDK.init
        // gets the converted string, not the raw key.
        String key = ZipString.zipString2Json(MultiSDKUtils.getKey(platformContext));
        YXSDK.getInstance().init(platformContext, key, new YXSDKListener() {

            @Override
            public void onSuccess(Bundle data) {
                BaseYXMCore.sendLog("ds-DSPlatform --> initSuccess");
                // The flag is set before the listener is called, so code that runs inside
                // initListener already sees the updated state.
                BaseYXMCore.isInitSuccess = true;
                // Success forwards an empty Bundle; nothing from the YXSDK data bundle is passed
                // on.
                initListener.onSuccess(new Bundle());
            }

            @Override
            public void onFailture(int code, String msg) {
                BaseYXMCore.sendLog("ds-DSPlatform --> initFailure --> msg --> " + msg);
                BaseYXMCore.isInitSuccess = false;
                initListener.onFailture(code, msg);
            }
        });
    }

    @Override
    protected void loginPlatform(final YXMResultListener loginListener) {
        BaseYXMCore.sendLog("ds-DSPlatform --> loginPlatform()");
        YXSDK.getInstance().login(platformContext, new YXSDKListener() {

            @Override
            public void onSuccess(Bundle data) {
                // These setters run before the result bundle is built, because puid below comes
                // from MultiSDKUtils.getYXUserid and not from data.
                MultiSDKUtils.setYXUserid(platformContext, data.getString("userid"));
                MultiSDKUtils.setYXUsername(platformContext, data.getString("username"));
                MultiSDKUtils.setYXToken(platformContext, data.getString("token"));

                Bundle mBundle = new Bundle();
                mBundle.putString("token", data.getString("token"));
                mBundle.putString("pid", MultiSDKUtils.getPID(platformContext));
                mBundle.putString("gid", MultiSDKUtils.getGID(platformContext));
                mBundle.putString("puid", MultiSDKUtils.getYXUserid(platformContext));

                BaseYXMCore.sendLog("ds-DSPlatform --> loginSuccess --> data --> " + mBundle.toString());
                BaseYXMCore.isLoginSuccess = true;
                loginListener.onSuccess(mBundle);
            }

            @Override
            public void onFailture(int code, String msg) {
                BaseYXMCore.sendLog("ds-DSPlatform --> loginFailure --> msg --> " + msg);
                BaseYXMCore.isLoginSuccess = false;
                loginListener.onFailture(code, msg);
            }
        });
    }

    @Override
    public void changeAccount(Context context, final YXMResultListener changeAccountListener) {
        // The base class handling runs first, before YXSDK is asked to switch accounts.
        super.changeAccount(context, changeAccountListener);
        BaseYXMCore.sendLog("ds-DSPlatform --> changeAccount()");
        YXSDK.getInstance().changeAccount(platformContext, new YXSDKListener() {
            @Override
            public void onSuccess(Bundle data) {
                MultiSDKUtils.setYXUserid(platformContext, data.getString("userid"));
                MultiSDKUtils.setYXUsername(platformContext, data.getString("username"));
                MultiSDKUtils.setYXToken(platformContext, data.getString("token"));

                // Unlike the login result, this bundle carries token, pid and gid but no puid.
                Bundle mBundle = new Bundle();
                mBundle.putString("token", data.getString("token"));
                mBundle.putString("pid", MultiSDKUtils.getPID(platformContext));
                mBundle.putString("gid", MultiSDKUtils.getGID(platformContext));

                BaseYXMCore.sendLog("ds-DSPlatform --> changeAccountSuccess --> data --> " + mBundle.toString());
                BaseYXMCore.isLoginSuccess = true;
                changeAccountListener.onSuccess(mBundle);
            }

            @Override
            public void onFailture(int code, String msg) {
                BaseYXMCore.sendLog("ds-DSPlatform --> changeAccountFailure --> msg --> " + msg);
                BaseYXMCore.isLoginSuccess = false;
                changeAccountListener.onFailture(code, msg);
            }
        });
    }

    @Override
    protected void payPlatform(final Context context, DSOrderBean order, String moid, String data, final YXMResultListener payListener) {
        BaseYXMCore.sendLog("ds-DSPlatform --> payPlatform()");
        // A null order is reported as code 407 and the method returns without calling YXSDK.
        if (order == null) {
            Log.e("DS", "SDK payPlatform(),order is NULL");
            payListener.onFailture(407, "订单信息不能为空");
            return;
        }
        // Order and role fields are passed by position: cpOrderID, productName, coinName,
        // serverId, serverName, cpExt, roleId, roleName, roleLevel, price, ratio, then moid, so
        // this order must match YXSDK.pay.
        YXSDK.getInstance().pay(context, order.getCpOrderID(),
                order.getProductName(),
                order.getCoinName(),
                order.getRoleInfo().getServerId(),
                order.getRoleInfo().getServerName(),
                order.getCpExt(),
                order.getRoleInfo().getRoleId(),
                order.getRoleInfo().getRoleName(),
                order.getRoleInfo().getRoleLevel(),
                order.getPrice(),
                order.getRatio(), moid, new YXSDKListener() {

                    @Override
                    public void onSuccess(Bundle data) {
                        BaseYXMCore.sendLog("ds-DSPlatform --> paySuccess");
                        payListener.onSuccess(new Bundle());
                    }

                    @Override
                    public void onFailture(int code, String msg) {
                        BaseYXMCore.sendLog("ds-DSPlatform --> payFailure --> code --> " + code + " --> msg --> " + msg);
                        payListener.onFailture(code, msg);
                    }
                });
    }

    @Override
    public void logout(Context context) {
        // If no logout listener is registered, the method logs and returns without calling
        // YXSDK.logout at all.
        if (logoutListn == null) {
            Log.e("DS", "登出回调未设置");
            return;
        }

        YXSDK.getInstance().logout(platformContext, new YXSDKListener() {

            @Override
            public void onSuccess(Bundle data) {
                BaseYXMCore.sendLog("ds-DSPlatform --> logoutSuccess");
                logoutListn.onSuccess(new Bundle());
            }

            @Override
            public void onFailture(int code, String msg) {
                BaseYXMCore.sendLog("ds-DSPlatform --> logoutFailure --> msg --> " + msg);
                // The SDK's own failure code is replaced by 604, and only msg is kept.
                logoutListn.onFailture(604, msg);
            }
        });
    }

    @Override
    public void exitGame(Context context, final YXMResultListener exitListener) {
        // Base exit handling runs before YXSDK shows its exit flow.
        super.exitGame(context, exitListener);
        BaseYXMCore.sendLog("ds-DSPlatform --> showExitDialog()");
        YXSDK.getInstance().exit(platformContext, new YXSDKListener() {
            @Override
            public void onSuccess(Bundle data) {
                BaseYXMCore.sendLog("ds-DSPlatform --> exitSuccess");
                exitListener.onSuccess(new Bundle());
            }

            @Override
            public void onFailture(int code, String msg) {
                BaseYXMCore.sendLog("ds-DSPlatform --> exitFailure --> msg --> " + msg);
                // As with logout, any exit failure is reported as 604 whatever code YXSDK gave.
                exitListener.onFailture(604, msg);
            }
        });
    }

}
