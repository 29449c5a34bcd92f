/*
 * Builds form parameters for the two M server calls and sends them through HttpUtil with an OkHttp
 * callback. Each request includes the app key from MultiSDKUtils, so HTGame.init must have stored
 * it first. The raw body is passed on untouched, and parsing it is left to the caller, as
 * HTGame.pay does. Results are posted to the main looper, so callbacks may touch views.
 */
package com.talronia.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galratro.core.utils.HttpUtil;
import com.talronia.msdk.BaseYXMCore;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Client of the talronia M server: the exchange of an authorize code for the user's token, and
 * the creation of an order. The answer (the raw body) or the error reaches the callback on the
 * main thread.
 */
public class MRequestManager {
    private static final String HOST = "https://msdk-api.example";
    private final Context context;
    /**
     * Bound to the main looper, so delivery lands on the main thread even if this object was built
     * on another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MRequestManager(Context context) {
        this.context = context;
    }

    /**
     * pData is the JSON of the authorize step, pToken the authorize code; logBody lets the answer
     * be logged (it carries tokens, so callers that log it must ask for it).
     */
    public void verifyTokenRequst(String pData, String pToken, MRequestCallBack callBack, boolean logBody) {
        // LinkedHashMap iterates in insertion order, so the parameters are handed over in the
        // order written here.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appkey", MultiSDKUtils.getKey(context));
        params.put("data", pData);
        params.put("token", pToken);
        post(HOST + "/token/verify", params, callBack, logBody);
    }

    /** Creates the M server's order for the game's order; the answer holds moid and mdata. */
    public void createOrderRequest(DSOrderBean order, MRequestCallBack callBack) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appkey", MultiSDKUtils.getKey(context));
        // The user id is "" until setYXUserid has stored one.
        params.put("uid", MultiSDKUtils.getYXUserid(context));
        params.put("cp_order_id", order.getCpOrderID());
        params.put("product_name", order.getProductName());
        // A float price of 6 is sent as "6.0".
        params.put("price", String.valueOf(order.getPrice()));
        params.put("coin_name", order.getCoinName());
        params.put("ratio", String.valueOf(order.getRatio()));
        params.put("cp_ext", order.getCpExt());
        DSRoleBean role = order.getRoleInfo();
        // Without role info the order carries no server or role fields at all.
        if (role != null) {
            params.put("server_id", role.getServerId());
            params.put("role_id", role.getRoleId());
        }
        // Order answers are always offered to the debug log.
        post(HOST + "/order/create", params, callBack, true);
    }

    private void post(final String url, Map<String, Object> params, final MRequestCallBack callBack, final boolean logBody) {
        HttpUtil.getInstance().post(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures reach the caller as an error text, never as an exception.
                deliver(callBack, null, "网络异常:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, because an OkHttp body can be read
                // only once.
                String body = response.body().string();
                // Only 200 counts as success. For example, a 201 or a 500 gives an error that
                // carries just the code.
                if (response.code() != 200) {
                    deliver(callBack, null, "请求失败:" + response.code());
                    return;
                }
                // Token answers pass false here unless the caller asks for logging.
                if (logBody) BaseYXMCore.sendLog("MRequestManager " + url + " --> " + body);
                deliver(callBack, body, null);
            }
        });
    }

    /** Hands the body, or else the error, to the callback on the main thread. */
    private void deliver(final MRequestCallBack callBack, final String body, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null error selects the success path. A successful post always passes a null
                // error, so the two cases never mix.
                if (error == null) callBack.onRequestSuccess(body);
                else callBack.onRequestError(error);
            }
        });
    }
}
