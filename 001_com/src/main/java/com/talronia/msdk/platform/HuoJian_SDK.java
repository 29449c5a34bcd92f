/*
 * Connects the game framework's Platform hooks to UnionSDK and CoreSDK. initPlatform registers a
 * logout handler and starts UnionSDK. loginPlatform and changeAccount both run login, which
 * obtains an authorization code; getToken then exchanges it through MRequestManager for an
 * HTToken, stores the account data, passes it to CoreSDK.onLoginRsp and finally reports to the
 * login or switch listener. The shared flag isSwitchAccount decides which listener hears each
 * token outcome, so it must be set before login starts. payPlatform turns the order and the mData
 * JSON into a PayInfo, reportData maps role events to a RoleInfo, and the lifecycle methods call
 * the superclass and then UnionSDK.
 */
package com.talronia.msdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talronia.msdk.BaseYXMCore;
import com.talronia.msdk.api.DSOrderBean;
import com.talronia.msdk.api.DSRoleBean;
import com.talronia.msdk.api.InitBean;
import com.talronia.msdk.api.MRequestCallBack;
import com.talronia.msdk.api.MRequestManager;
import com.talronia.msdk.api.MultiSDKUtils;
import com.talronia.msdk.api.YXMResultListener;
import com.talronia.msdk.api.sdk.Platform;
import com.talronia.sdk.utils.Util;
import com.galratro.core.CoreSDK;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.AuthorizeResult;
import com.galratro.core.common.bean.IdentityResult;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.RoleInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.CertificationCallback;
import com.galratro.core.interfaces.ExitCallBack;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.usercenter.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuoJian_SDK extends Platform {

    private static final String TAG = "HuoJian_SDK";
    private static final int HANDLER_INIT = 0;
    private static final int HANDLER_LOGIN = 1;
    private static final int HANDLER_ACCOUNT_CHANGE = 2;
    private static final int HANDLER_PAY = 3;
    /**
     * Set by changeAccount and cleared by loginPlatform. Every outcome in getToken reads it to
     * choose between pSwitchCallback and pLoginCallback.
     */
    private boolean isSwitchAccount = false;
    /**
     * Raised when login asks UnionSDK for an authorization code and lowered when that request
     * answers. On success it is lowered only after getToken has returned.
     */
    private boolean isLogining = false;

    private Context mContext;

    private YXMResultListener pExitCallback;
    private YXMResultListener pLogoutCallback;
    private YXMResultListener pSwitchCallback;
    private YXMResultListener pPayCallback;
    private YXMResultListener pLoginCallback;
    /**
     * A successful getToken fills token and puid, and the logout handler empties them. token comes
     * from data.token while the stores receive access_token, and pid and gid are read back from
     * MultiSDKUtils at the same moment.
     */
    String token = "";
    String pid = "";
    String gid = "";
    String puid = "";


    public HuoJian_SDK(Context cxt, InitBean initBean, YXMResultListener initListener) {
        super(cxt, initBean, initListener);
    }

    @Override
    protected void initPlatform(YXMResultListener initListener) {
        mContext = platformContext;
        // The flag is set here, before UnionSDK.init reports, and an init failure goes only to
        // initListener.
        BaseYXMCore.isInitSuccess = true;
        // When UnionSDK reports a logout, the login flag is cleared and the game's logout listener
        // hears, then the cached token and puid are cleared.
        UnionSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
            @Override
            public void onSuccess(Object result) {
                BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 切换账号成功");
                BaseYXMCore.isLoginSuccess = false;
                if (pLogoutCallback != null) {
                    pLogoutCallback.onSuccess(new Bundle());
                }
                token = "";
                puid = "";
            }

            @Override
            public void onFailure(String msg) {
                BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 切换账号失败: " + msg);
            }
        });

        // The init result is passed straight to initListener, with -1 as the failure code. A null
        // listener is tolerated.
        UnionSDK.getInstance().init(platformContext, new UnionCallBack() {

            @Override
            public void onSuccess(Object result) {
                BaseYXMCore.sendLogNoDebug("HTApplication init success");
                if (initListener != null) {
                    initListener.onSuccess(new Bundle());
                }
            }

            @Override
            public void onFailure(String msg) {
                BaseYXMCore.sendLogNoDebug("HTApplication init fail --> " + msg);
                Log.e("MainActivity", "onFailure:" + msg);
                if (initListener != null) {
                    initListener.onFailture(-1, msg);
                }
            }
        });
    }

    /**
     * 登录
     */
    @Override
    protected void loginPlatform(YXMResultListener loginListener) {
        // Clearing the flag before login sends every token outcome of this attempt to
        // pLoginCallback, even after an earlier account switch.
        isSwitchAccount = false;
        pLoginCallback = loginListener;
        login();
    }


    public void login() {
        isLogining = true;
        BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> login...");
        // On success the code is handed to getToken, which carries out the rest of the login.
        UnionSDK.getInstance().getAuthorizeCode(platformContext, new UnionCallBack<AuthorizeResult>() {
            @Override
            public void onSuccess(AuthorizeResult authorizeResult) {
                getToken(authorizeResult.getAuthorizeCode());
                isLogining = false;
            }

            @Override
            public void onFailure(String msg) {
                isLogining = false;
                BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 获取授权码失败：" + msg);
                if (pLoginCallback != null) {
                    pLoginCallback.onFailture(-1, msg);
                }
            }
        });
    }

    private void getToken(String authorizeCode) {
        // The request body is a JSON object with the keys authorize_code, scope fixed to base, and
        // app_id from SdkInfo. The raw code is also passed as its own argument.
        Map<String, String> pdataMap = new HashMap<>();
        pdataMap.put("authorize_code", authorizeCode);
        pdataMap.put("scope", "base");
        pdataMap.put("app_id", SdkInfo.getInstance().getAppId());
        String pData = new Gson().toJson(pdataMap);
        new MRequestManager(platformContext).verifyTokenRequst(pData, authorizeCode, new MRequestCallBack() {
            @Override
            public void onRequestSuccess(String token_string) {
                // the response carries the password and tokens, so only its presence is logged
                BaseYXMCore.sendLogNoDebug("HuoJian_SDK token string is "
                        + (TextUtils.isEmpty(token_string) ? "empty" : "received"));
                // An empty or null body fails without parsing, using the same switch-or-login
                // routing as every other failure below.
                if (TextUtils.isEmpty(token_string)) {
                    String msg = "请求token失败";
                    if (isSwitchAccount) {
                        BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 切换账号后，登录失败: " + msg);
                        pSwitchCallback.onFailture(-1, msg);
                    } else {
                        BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 登录失败: " + msg);
                        pLoginCallback.onFailture(-1, msg);
                    }
                    return;
                }
                try {
                    // Gson fills HTToken by field name. Only state 1 continues to the account
                    // data; any other state passes the server's msg to the listener.
                    HTToken htToken = new Gson().fromJson(token_string, HTToken.class);
                    if (htToken.getState() == 1) {
                        HTToken.DataBean data = htToken.getData();
                        puid = data.getPuid();
                        // The same id, name and access token are written to both MultiSDKUtils and
                        // Util, so code reading either store sees the new account.
                        MultiSDKUtils.setYXUserid(platformContext, puid);
                        MultiSDKUtils.setYXUsername(platformContext, data.getPuname());
                        MultiSDKUtils.setYXToken(platformContext, data.getAccess_token());

                        Util.setUserid(platformContext, puid);
                        Util.setToken(platformContext, data.getAccess_token());
                        Util.setUsername(platformContext, data.getPuname());

                        // UnionUserInfo carries the account to CoreSDK. The bind values are copied
                        // only when the response has an ext object.
                        UnionUserInfo unionUserInfo = new UnionUserInfo();
                        unionUserInfo.setAccess_token(data.getAccess_token());
                        unionUserInfo.setUnion_user_account(data.getPuname());
                        unionUserInfo.setUnion_user_id(puid);
                        HTToken.DataBean.ExtBean ext = data.getExt();
                        if (ext != null) {
                            unionUserInfo.setBind_idcard_alter(ext.getBind_idcard_alter());
                            unionUserInfo.setBind_phone_alter(ext.getBind_phone_alter());
                        }

                        Bundle mBundle = new Bundle();
                        token = data.getToken();
                        pid = MultiSDKUtils.getPID(platformContext);
                        gid = MultiSDKUtils.getGID(platformContext);
                        // The listener receives four strings: token, pid, gid and puid. pid and
                        // gid come from MultiSDKUtils, not from the response.
                        mBundle.putString("token", token);
                        mBundle.putString("pid", pid);
                        mBundle.putString("gid", gid);
                        mBundle.putString("puid", puid);
                        // The success flag is set before onLoginRsp runs, but the game listener is
                        // told only inside onFinish, and isSwitchAccount is read at that later
                        // moment.
                        BaseYXMCore.isLoginSuccess = true;
                        CoreSDK.getInstance().onLoginRsp(platformContext, unionUserInfo, new CertificationCallback() {
                            @Override
                            public void onFinish() {
                                if (isSwitchAccount) {
                                    BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 切换账号后，登录成功");
                                    pSwitchCallback.onSuccess(mBundle);

                                } else {
                                    BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 登录成功");
                                    pLoginCallback.onSuccess(mBundle);
                                }
                            }

                        });
                    } else {
                        String msg = htToken.getMsg();
                        if (isSwitchAccount) {
                            BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 切换账号后，登录失败: " + msg);
                            pSwitchCallback.onFailture(-1, msg);
                        } else {
                            BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 登录失败: " + msg);
                            pLoginCallback.onFailture(-1, msg);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    String msg = "解析token失败";
                    if (isSwitchAccount) {
                        BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 切换账号后，登录失败: " + msg);
                        pSwitchCallback.onFailture(-1, msg);
                    } else {
                        BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 登录失败: " + msg);
                        pLoginCallback.onFailture(-1, msg);
                    }
                }
            }

            @Override
            public void onRequestError(String msg) {
                if (isSwitchAccount) {
                    BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 切换账号后，登录失败: " + msg);
                    pSwitchCallback.onFailture(-1, msg);
                } else {
                    BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 登录失败: " + msg);
                    pLoginCallback.onFailture(-1, msg);
                }
            }
        }, false);
    }


    /**
     * 注销
     */
    @Override
    public void logout(Context tranContext) {
        // Nothing is reported here. The handler registered with setLogoutCallBack in initPlatform
        // is where this class clears its cached state and tells pLogoutCallback.
        UnionSDK.getInstance().logout(tranContext);
    }

    @Override
    public void setLogoutListener(YXMResultListener logoutListener) {
        // This may stay null, and the logout handler checks it before calling.
        pLogoutCallback = logoutListener;
    }

    @Override
    public void changeAccount(Context context, YXMResultListener switchListener) {
        // The flag is set before login so that every later getToken outcome goes to
        // pSwitchCallback. The context argument is not used, because login works with
        // platformContext.
        isSwitchAccount = true;
        pSwitchCallback = switchListener;
        login();
    }

    /**
     * 支付
     */
    @Override
    protected void payPlatform(Context tranContext, DSOrderBean dsOrderBean, String moId, String mData, YXMResultListener payListener) {
        pPayCallback = payListener;

        // Gson parses mData into PayMdataBean, so its keys must match that class's field names.
        PayMdataBean payMdataBean = new Gson().fromJson(mData, PayMdataBean.class);

        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no(moId);
        // The price is scaled by 100, and the int cast drops any fraction.
        // Example: 6.0 becomes 600.
        float price = dsOrderBean.getPrice() * 100;
        payInfo.setTotal_charge((int) price);
        // The access token comes from UserManager's current user, not from the fields cached by
        // getToken.
        UnionUserInfo userInfo = UserManager.getInstance().getUserInfo();
        payInfo.setAccess_token(userInfo.getAccess_token());
        // The notify URL, product id, product name and description are copied from mData as they
        // are.
        payInfo.setAsync_callback_url(payMdataBean.getNotifyurl());
        payInfo.setProduct_id(payMdataBean.getProductid());
        payInfo.setProduct_name(payMdataBean.getProductname());
        int goodscount = payMdataBean.getGoodscount();
        // A count below 1, including the 0 left when the key is missing from mData, is raised to
        // 1.
        if (goodscount < 1) {
            goodscount = 1;
        }
        payInfo.setProduct_amount(goodscount);
        payInfo.setProduct_desc(payMdataBean.getProductdescription());
        // rate arrives as a string, is parsed as a float and then truncated; for example, "2.5"
        // becomes 2.
        payInfo.setRate(Float.valueOf(payMdataBean.getRate()).intValue());
        DSRoleBean roleInfo = dsOrderBean.getRoleInfo();
        payInfo.setRole_id(roleInfo.getRoleId());
        payInfo.setRole_name(roleInfo.getRoleName());
        payInfo.setServer_id(roleInfo.getServerId());
        payInfo.setServer_name(roleInfo.getServerName());

        // The game's own extension string is passed through unchanged as extend.
        payInfo.setExtend(dsOrderBean.getCpExt());
        // The currency is always CNY, whatever the order holds.
        payInfo.setCurrency_code("CNY");
        // Each payPlatform call overwrites pPayCallback, so these callbacks answer to whichever
        // listener was set last.
        UnionSDK.getInstance().pay(tranContext, payInfo, new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 支付成功");
                pPayCallback.onSuccess(new Bundle());
            }

            @Override
            public void onFailure(String msg) {
                BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 支付失败：" + msg);
                pPayCallback.onFailture(-1, msg);
            }
        });
    }


    @Override
    public void reportData(int actionType, HashMap<String, String> mHashMap) {
        RoleInfo roleInfo = new RoleInfo();
        String type = "";
        // actionType 10 maps to type "2", 11 to "3" and 12 to "4", and any other value sends an
        // empty type. Example: 12 gives "4".
        if (actionType == 10) {
            type = "2";
        } else if (actionType == 12) {
            type = "4";
        } else if (actionType == 11) {
            type = "3";
        }
        roleInfo.setType(type);
        // RoleInfo fields are set only for keys present in mHashMap, and absent keys leave
        // RoleInfo's own defaults.
        if (mHashMap.containsKey("partyName")) {
            roleInfo.setPartyName(mHashMap.get("partyName"));
        }
        if (mHashMap.containsKey("roleId")) {
            roleInfo.setRoleId(mHashMap.get("roleId"));
        }
        if (mHashMap.containsKey("roleName")) {
            roleInfo.setRoleName(mHashMap.get("roleName"));
        }
        if (mHashMap.containsKey("serverId")) {
            roleInfo.setServerId(mHashMap.get("serverId"));
        }
        if (mHashMap.containsKey("serverName")) {
            roleInfo.setServerName(mHashMap.get("serverName"));
        }
        if (mHashMap.containsKey("roleLevel")) {
            roleInfo.setRoleLevel(mHashMap.get("roleLevel"));
        }
        if (mHashMap.containsKey("vipLevel")) {
            roleInfo.setVipLevel(mHashMap.get("vipLevel"));
        }
        if (mHashMap.containsKey("balance")) {
            roleInfo.setBalance(mHashMap.get("balance"));
        }
        if (mHashMap.containsKey("roleCTime")) {
            roleInfo.setRoleCTime(mHashMap.get("roleCTime"));
        }
        if (mHashMap.containsKey("roleLevelMTime")) {
            roleInfo.setRoleLevelMTime(mHashMap.get("roleLevelMTime"));
        }
        // The role data is sent even when the action type was not recognised.
        UnionSDK.getInstance().upRoleInfo(roleInfo);
    }

    @Override
    public void exitGame(Context tranContext, final YXMResultListener exitListener) {
        // pExitCallback is stored, but the callbacks below use the exitListener parameter.
        pExitCallback = exitListener;
        UnionSDK.getInstance().exit(tranContext, new ExitCallBack() {
            @Override
            public void onContinueGame() {
                if (exitListener != null) {
                    // Staying in the game is reported as a failure with code 1, unlike the -1 used
                    // for errors elsewhere in this class.
                    exitListener.onFailture(1, "user cancel.");
                }
            }

            @Override
            public void onExitGame() {
                if (exitListener != null) {
                    exitListener.onSuccess(new Bundle());
                } else {
                    // With no listener to hand the decision to, the process ends itself at once.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    @Override
    public void getRealNameInfo(final YXMResultListener yxmResultListener) {
        UnionSDK.getInstance().checkIdentity(platformContext, new UnionCallBack<IdentityResult>() {
            @Override
            public void onSuccess(IdentityResult result) {
                if (yxmResultListener != null) {
                    Bundle bundle = new Bundle();
                    // The listener receives two booleans, isRealName and isAdult, and is notified
                    // before the values are logged.
                    bundle.putBoolean("isRealName", result.isRealName());
                    bundle.putBoolean("isAdult", result.isAdult());
                    yxmResultListener.onSuccess(bundle);
                }
                BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 是否实名：" + result.isRealName());
                BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> 是否成年：" + result.isAdult());
            }

            @Override
            public void onFailure(String s) {
                BaseYXMCore.sendLogNoDebug("HuoJian_SDK SDK --> 实名、未成年检测 -->获取实名信息失败: " + s);
                if (yxmResultListener != null) {
                    yxmResultListener.onFailture(-1, s);
                }
            }
        });

    }

    @Override
    public List<String> getChannelPermissionList() {
        // A new list of five permission names is built on every call, so a caller's changes do not
        // carry over to the next call.
        List<String> result = new ArrayList<>();
        result.add("android.permission.READ_PHONE_STATE");
        result.add("android.permission.READ_EXTERNAL_STORAGE");
        result.add("android.permission.SEND_SMS");
        result.add("android.permission.RECORD_AUDIO");
        result.add("android.permission.WRITE_EXTERNAL_STORAGE");
        return result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // Each lifecycle method calls the superclass first and then passes the same event to
        // UnionSDK.
        super.onCreate(savedInstanceState, activity);
        UnionSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        UnionSDK.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> onResume");
        UnionSDK.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        BaseYXMCore.sendLogNoDebug("HuoJian_SDK --> onPause");
        UnionSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        UnionSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        UnionSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        UnionSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded unchanged to UnionSDK after the superclass has seen them.
        UnionSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
