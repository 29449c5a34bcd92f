/*
 * Posts the PayInfo fields and the chosen pay type as a signed order request, and on success
 * writes the server's order_no and user_id back into that same PayInfo. It then keeps the order
 * and the callback in the singleton, starts the polling service with the order and opens the
 * returned pay URL. A successful create never calls the callback itself; the result reaches it
 * later through checkOrder. checkOrder needs a pay call to have succeeded first, since until then
 * payInfo and callBack are unset.
 */
package com.galratro.core.server.pay;

import android.content.Context;
import android.content.Intent;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.ServiceInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.utils.HttpUtil;
import com.galratro.ui.pay.PayResultService;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Creates the order for the chosen pay type on the pay server, opens its pay page and has
 * PayResultService poll the order's state for the ad channels' purchase reports. When the pay page
 * closes, checkOrder tells the pay callback whether the order was paid; a refused order reaches it
 * at once.
 */
public class PayManager {
    /**
     * HttpUtil passes both addresses through ServerSetting.redirect before each request.
     */
    private static final String URL = "https://payapi.shop.example/order/create";
    private static final String STATE_URL = "https://payapi.shop.example/order/state";
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot each create a
     * copy.
     */
    private static PayManager instance;
    /** The order on the pay page and the callback that hears its result. */
    private PayInfo payInfo;
    private UnionCallBack callBack;

    public static synchronized PayManager getInstance() {
        if (instance == null) instance = new PayManager();
        return instance;
    }

    /**
     * type goes to the server as pay_type. Only a failed create reaches callBack here; on success
     * it is stored for checkOrder.
     */
    public void pay(final Context context, final PayInfo payInfo, int type, final UnionCallBack callBack) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", payInfo.getAccess_token());
        params.put("out_trade_no", payInfo.getOut_trade_no());
        params.put("total_charge", payInfo.getTotal_charge());
        params.put("product_id", payInfo.getProduct_id());
        params.put("product_name", payInfo.getProduct_name());
        params.put("product_amount", payInfo.getProduct_amount());
        params.put("server_id", payInfo.getServer_id());
        params.put("role_id", payInfo.getRole_id());
        params.put("currency_code", payInfo.getCurrency_code());
        params.put("async_callback_url", payInfo.getAsync_callback_url());
        params.put("extend", payInfo.getExtend());
        params.put("pay_type", type);
        params.put("union_extend", payInfo.getUnion_extend());
        // All fields are added before putSign runs. The callback is wrapped by UnionSDK's
        // onMainThread before being handed to HttpUtil, which otherwise calls back on OkHttp's
        // thread.
        HttpUtil.getInstance().postForResult(URL, ServiceInfo.putSign(params), JsonObject.class,
                UnionSDK.getInstance().onMainThread(new UnionCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                payInfo.setOrder(data.get("order_no").getAsString());
                payInfo.setUser_id(data.get("user_id").getAsString());
                // These fields are set only after the order exists, so a failed create leaves the
                // previous order and callback in place for checkOrder.
                PayManager.this.payInfo = payInfo;
                PayManager.this.callBack = callBack;
                // The service receives the PayInfo that now carries the order number and user id.
                context.startService(new Intent(context, PayResultService.class).putExtra("order", payInfo));
                // invokePayRedirect is looked up by name with these parameter types, so the
                // arguments must be a Context and the pay_url string.
                UnionSDK.getInstance().invokeUi("invokePayRedirect", new Class<?>[]{Context.class, String.class},
                        context, data.get("pay_url").getAsString());
            }

            @Override
            public void onFailure(String msg) {
                // The message is HttpUtil's network or server text, or the server's own msg.
                callBack.onFailure(msg);
            }
        }));
    }

    /** Asks the pay server for the state of the order on the pay page; its callback hears paid or not. */
    public void checkOrder() {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", payInfo.getAccess_token());
        params.put("order_no", payInfo.getOrder());
        // Copied to a local so the answer goes to the callback of the order being checked, even if
        // a later pay call replaces the field first.
        final UnionCallBack result = callBack;
        HttpUtil.getInstance().postForResult(STATE_URL, ServiceInfo.putSign(params), JsonObject.class,
                UnionSDK.getInstance().onMainThread(new UnionCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Only pay_status 1 counts as paid, and onSuccess then gets null. Any other status
                // fails with "未支付".
                if (data.get("pay_status").getAsInt() == 1) result.onSuccess(null);
                else result.onFailure("未支付");
            }

            @Override
            public void onFailure(String msg) {
                result.onFailure(msg);
            }
        }));
    }
}
