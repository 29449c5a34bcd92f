/*
 * Wraps each game-server call of the SDK behind one shared instance. Every public method builds a
 * request object, hands it to a NetworkRequester together with an inline ResponseCallback, and
 * calls execute. The callback parses the returned JSON and routes the result to the caller's
 * ResultCallback: onDataReady on success, onStatus with code and message otherwise. A null
 * callback is accepted. The state that calls share lives in RoleDataUploader: login stores the
 * user id that enterGame, createRole, both online reports, roleLevelUp and pay read back, so those
 * calls send whatever id the last successful login saved.
 */
package com.dorvolin.release.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorvolin.release.api.request.ActiveRequest;
import com.dorvolin.release.api.request.CreateRoleRequest;
import com.dorvolin.release.api.request.EnterGameRequest;
import com.dorvolin.release.api.request.InitRequest;
import com.dorvolin.release.api.request.LoginRequest;
import com.dorvolin.release.api.request.PayOrderRequest;
import com.dorvolin.release.api.request.RoleLevelUpRequest;
import com.dorvolin.release.api.request.RoleOnlineRequest;
import com.dorvolin.release.response.BasicResponse;
import com.dorvolin.release.response.EmptyResponse;
import com.dorvolin.release.response.LoginResponse;
import com.dorvolin.release.response.OrderResponse;
import com.dorvolin.release.response.PlainResponse;
import com.dorvolin.release.network.NetworkRequester;
import com.dorvolin.release.network.ResponseCallback;
import com.dorvolin.release.callback.ResultCallback;
import com.dorvolin.release.utils.DeviceInfo;
import com.dorvolin.release.utils.Logger;
import com.dorvolin.release.utils.RoleDataUploader;

import java.util.TreeMap;

public class GameApi {

    // 静态实例变量
    private static GameApi instance;

    // 私有构造方法，防止外部实例化
    private GameApi() {
    }

    // 公开的获取实例的方法
    public static GameApi getInstance() {
        // 双重检查锁定
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (GameApi.class) {
                if (instance == null) {
                    instance = new GameApi();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the init request with no loading or error UI. On success it starts the activation
     * check first and then calls onDataReady(null), so callers get no payload for init.
     */
    public void init(Activity activity, final ResultCallback callback) {
        InitRequest initRequest = new InitRequest(activity);
        NetworkRequester networkRequester = new NetworkRequester(activity, initRequest, new ResponseCallback() {
            @Override
            public void onResponse(String resultJson) {
                // 初始化返回
                EmptyResponse emptyResponse = new EmptyResponse(resultJson);
                if (emptyResponse.isSuccess()) {
                    // Activation is tied to a successful init, so a device whose init keeps
                    // failing never reports activation.
                    reportActive(activity, callback);
                    if (callback != null) {
                        callback.onDataReady(null);
                    }
                } else {
                    // The failure is logged only when a callback is present, so a failed init with
                    // a null callback leaves no trace here.
                    if (callback != null) {
                        callback.onStatus(emptyResponse.getCode(), emptyResponse.getMessage());
                        Logger.debug("initRequest error :" + emptyResponse.getMessage());
                    }
                }
            }
        });
        networkRequester.setShowLoading(false).setShowError(false).execute();
    }

    /**
     * Sends an activation report only while the stored activation count is 0 or less. The count
     * rises only when a report succeeds, so every later successful init retries until one report
     * succeeds, and then stops.
     */
    public void reportActive(Activity activity, ResultCallback callback) {
        // 尚未激活过时才上报激活
        int active = RoleDataUploader.getActiveCount(activity);
        if (active <= 0) sendActive(activity);
    }

    private void sendActive(Activity activity) {
        ActiveRequest activeRequest = new ActiveRequest(activity);
        NetworkRequester networkRequester = new NetworkRequester(activity, activeRequest, new ResponseCallback() {
            @Override
            public void onResponse(String resultJson) {
                PlainResponse initResponse = new PlainResponse(resultJson);
                if (initResponse.isSuccess()) {
                    //激活成功
                    int activeNum = RoleDataUploader.getActiveCount(activity) + 1;
                    RoleDataUploader.setActiveCount(activity, activeNum);
                    // Records whether a non-empty IMEI could be read at the moment activation
                    // succeeded.
                    boolean isLocalId = !TextUtils.isEmpty(DeviceInfo.getImei(activity));
                    RoleDataUploader.saveHasImei(activity, isLocalId);
                } else {
                    //激活失败
                    Logger.debug("initRequest error :" + initResponse.getMessage());
                }
            }
        });
        networkRequester.setShowLoading(false).setShowError(false).execute();
    }

    /**
     * extraParams are passed through to LoginRequest, where buildBody serializes them into the
     * single channel_info field. Only the loading UI is turned off here, so error display keeps
     * NetworkRequester's default.
     */
    public void login(Activity activity, TreeMap<String, Object> extraParams, final ResultCallback callback) {
        LoginRequest loginRequest = new LoginRequest(activity, extraParams);
        NetworkRequester networkRequester = new NetworkRequester(activity, loginRequest, new ResponseCallback() {
            @Override
            public void onResponse(String resultJson) {
                LoginResponse loginResponse = new LoginResponse(resultJson);
                if (loginResponse.isSuccess()) {
                    // The user id is saved before the caller is notified, so code in onDataReady
                    // can go straight on to enterGame or createRole and have them pick up this id.
                    RoleDataUploader.saveUserId(activity, loginResponse.getUserId());
                    if (callback != null) {
                        callback.onDataReady(loginResponse);
                    }
                } else {
                    if (callback != null) {
                        callback.onStatus(loginResponse.getCode(), loginResponse.getMessage());
                    }
                }
            }
        });
        networkRequester.setShowLoading(false).execute();
    }

    /**
     * Reports that a role entered the game. The role fields are sent as given, alongside the
     * stored user id.
     */
    public void enterGame(Activity activity, String serverId, String roleName, String roleId, String roleLevel, String vipLevel, String otherLevel, final ResultCallback callback) {

        String userId = RoleDataUploader.getUserId(activity);

        // The request constructor takes serverId, roleName, roleId in the same order as this
        // method, so keep the two signatures aligned when adding fields.
        final EnterGameRequest enterGameRequest = new EnterGameRequest(activity, userId, serverId, roleName, roleId, roleLevel, vipLevel, otherLevel);

        NetworkRequester networkRequester = new NetworkRequester(activity, enterGameRequest, new ResponseCallback() {
            @Override
            public void onResponse(String resultJson) {
                BasicResponse createRoleResponse = new BasicResponse(resultJson);
                if (callback != null) {
                    if (createRoleResponse.isSuccess()) {
                        callback.onDataReady(createRoleResponse);
                    } else {
                        callback.onStatus(createRoleResponse.getCode(), createRoleResponse.getMessage());
                    }
                }
            }
        });
        networkRequester.setShowLoading(false).setShowError(false).execute();

    }

    /**
     * Reports role creation. The flow matches enterGame, only the request type and endpoint
     * differ.
     */
    public void createRole(Activity activity, String serverId, String roleName, String roleId, String roleLevel, String vipLevel, String otherLevel, final ResultCallback callback) {

        String userId = RoleDataUploader.getUserId(activity);

        final CreateRoleRequest createRoleRequest = new CreateRoleRequest(activity, userId, serverId, roleName, roleId, roleLevel, vipLevel, otherLevel);

        NetworkRequester networkRequester = new NetworkRequester(activity, createRoleRequest, new ResponseCallback() {
            @Override
            public void onResponse(String resultJson) {
                BasicResponse createRoleResponse = new BasicResponse(resultJson);
                if (callback != null) {
                    if (createRoleResponse.isSuccess()) {
                        callback.onDataReady(createRoleResponse);
                    } else {
                        callback.onStatus(createRoleResponse.getCode(), createRoleResponse.getMessage());
                    }
                }
            }
        });
        networkRequester.setShowLoading(false).setShowError(false).execute();
    }

    /**
     * Reports online time of type five for a role. It needs only a Context rather than an
     * Activity, and it sends no level fields.
     */
    public void reportOnline(Context context, String serverId, String roleName, String roleId, final ResultCallback callback) {

        String userId = RoleDataUploader.getUserId(context);

        final RoleOnlineRequest createRoleRequest = new RoleOnlineRequest(context, userId, serverId, roleName, roleId, RoleOnlineRequest.ONLINE_TYPE_FIVE);

        NetworkRequester networkRequester = new NetworkRequester(context, createRoleRequest, new ResponseCallback() {
            @Override
            public void onResponse(String resultJson) {
                BasicResponse createRoleResponse = new BasicResponse(resultJson);
                if (callback != null) {
                    if (createRoleResponse.isSuccess()) {
                        callback.onDataReady(createRoleResponse);
                    } else {
                        callback.onStatus(createRoleResponse.getCode(), createRoleResponse.getMessage());
                    }
                }
            }
        });
        networkRequester.setShowLoading(false).setShowError(false).execute();
    }

    /**
     * Same as reportOnline but sends the thirty online type, so the server can tell the two
     * milestones apart by online_type alone.
     */
    public void reportOnlineThirty(Context context, String serverId, String roleName, String roleId, final ResultCallback callback) {

        String userId = RoleDataUploader.getUserId(context);

        final RoleOnlineRequest createRoleRequest = new RoleOnlineRequest(context, userId, serverId, roleName, roleId, RoleOnlineRequest.ONLINE_TYPE_THIRTY);

        NetworkRequester networkRequester = new NetworkRequester(context, createRoleRequest, new ResponseCallback() {
            @Override
            public void onResponse(String resultJson) {
                BasicResponse createRoleResponse = new BasicResponse(resultJson);
                if (callback != null) {
                    if (createRoleResponse.isSuccess()) {
                        callback.onDataReady(createRoleResponse);
                    } else {
                        callback.onStatus(createRoleResponse.getCode(), createRoleResponse.getMessage());
                    }
                }
            }
        });
        networkRequester.setShowLoading(false).setShowError(false).execute();
    }

    /**
     * Reports a role level change with the current role, VIP and other levels, all as strings.
     */
    public void roleLevelUp(Activity activity, String serverId, String roleName, String roleId, String roleLevel, String vipLevel, String otherLevel, final ResultCallback callback) {

        String userId = RoleDataUploader.getUserId(activity);

        final RoleLevelUpRequest createRoleRequest = new RoleLevelUpRequest(activity, userId, serverId, roleName, roleId, roleLevel, vipLevel, otherLevel);

        NetworkRequester networkRequester = new NetworkRequester(activity, createRoleRequest, new ResponseCallback() {
            @Override
            public void onResponse(String resultJson) {
                BasicResponse createRoleResponse = new BasicResponse(resultJson);
                if (callback != null) {
                    if (createRoleResponse.isSuccess()) {
                        callback.onDataReady(createRoleResponse);
                    } else {
                        callback.onStatus(createRoleResponse.getCode(), createRoleResponse.getMessage());
                    }
                }
            }
        });
        networkRequester.setShowLoading(false).setShowError(false).execute();
    }

    /**
     * Places a payment order and returns the parsed OrderResponse on success. The currency is
     * fixed to CNY here, and money and both levels travel as ints. As with login, setShowError is
     * not called, so error display keeps NetworkRequester's default.
     */
    public void pay(Activity activity, int money, String serverId, String goodsId, String goodsName, String roleId, String roleName, int roleLevel, int vipLevel, String cpTradeNo, String cpSendGoldUrl, String extInfo, final ResultCallback callback) {

        String userId = RoleDataUploader.getUserId(activity);

        PayOrderRequest payOrderRequest = new PayOrderRequest(activity, userId, money, "CNY", serverId, goodsId, goodsName, roleId, roleName, roleLevel, vipLevel, cpTradeNo, cpSendGoldUrl, extInfo);
        NetworkRequester networkRequester = new NetworkRequester(activity, payOrderRequest, new ResponseCallback() {
            @Override
            public void onResponse(String resultJson) {
                OrderResponse orderResponse = new OrderResponse(resultJson);
                if (orderResponse.isSuccess()) {
                    if (callback != null) {
                        callback.onDataReady(orderResponse);
                    }
                } else {
                    if (callback != null) {
                        callback.onStatus(orderResponse.getCode(), orderResponse.getMessage());
                    }
                }
            }
        });
        networkRequester.setShowLoading(false).execute();
    }
}
