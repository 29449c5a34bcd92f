/*
 * Polls an order-state endpoint for orders sent in through the "order" intent extra. Once the
 * server marks an order as paid and reportable, it passes the order to three purchase reporters.
 * onStartCommand appends each order to a FIFO queue with a count of zero. A single background
 * thread started in onCreate queries only the head of the queue, once per INTERVAL, and each
 * attempt raises that order's count in mQueryTimes. The head leaves the queue when it is reported,
 * when the response's code field is 800, or when its count reaches MAX_TIMES; otherwise it stays
 * at the head and is tried again.
 */
package com.galratro.ui.pay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.ServiceInfo;
import com.galratro.core.utils.BaiduActionUtil;
import com.galratro.core.utils.GDTUtil;
import com.galratro.core.utils.HttpUtil;
import com.galratro.core.utils.JrttUtil;
import com.galratro.core.utils.LogUtil;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 轮询订单支付状态，支付成功后上报
 */

public class PayResultService extends Service {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * An order gets up to 9 queries; on the tenth visit its count is already 9, so it is removed
     * without a query.
     */
    private final int MAX_TIMES = 9 ;
    /**
     * 20,000 ms, used both for the idle wait on an empty queue and for the pause after each query.
     */
    private final int INTERVAL = 20 * 1000;

    private Queue<PayInfo> mPendingOrders = new ArrayDeque<>();
    /**
     * Keyed by PayInfo, so lookups depend on PayInfo's equals and hashCode.
     */
    private Map<PayInfo, Integer> mQueryTimes = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();

        // One polling thread per service instance, started before the first onStartCommand can
        // queue anything.
        startQuery();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, a missing extra or an extra of another type throws or yields null, and is
        // caught here, so nothing is queued.
        PayInfo order = null;
        try {
            order = (PayInfo) intent.getSerializableExtra("order");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (order != null){
            mPendingOrders.add(order);
            mQueryTimes.put(order, 0);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startQuery(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop never ends; with an empty queue it sleeps one interval and peeks again.
                while (true){
                    if (mPendingOrders.size() == 0){
                        try {
                            Thread.sleep(INTERVAL);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    PayInfo payInfo = mPendingOrders.peek() ;

                    if (payInfo != null){
                        queryOrderInner(payInfo);
                        try {
                            Thread.sleep(INTERVAL);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }).start();
    }

    private void queryOrderInner(PayInfo payInfo) {
        LogUtil.d("queryOrderInner:" + payInfo);

        Integer times = mQueryTimes.get(payInfo);
        // Here peek returns the same order as payInfo, because payInfo was taken from the head.
        if (times != null && times >= MAX_TIMES){ // 超过最大次数
            removeOrderFormQueue(mPendingOrders.peek());
            return;
        }

        try {
            // A synchronous POST on the polling thread; a non-200 reply still counts as an
            // attempt, through the finally block.
            final Response response = HttpUtil.getInstance().postSync("https://payapi.shop.example/order/state", getParams(payInfo));
            if (response.code() != 200) {
                response.close();
                return;
            }

            final String body = response.body().string();
            JSONObject bodyJson = new JSONObject(body);
            LogUtil.d("result:"+bodyJson);
            // A code of 800 drops the order without reporting it.
            if (bodyJson.has("code") && bodyJson.getInt("code") == 800) {
                removeOrderFormQueue(payInfo);
                return;
            }

            JSONObject data = bodyJson.optJSONObject("data");
            boolean isReport = false;
            if (data != null){
                int pay_status = data.optInt("pay_status", 0);
                int is_report = data.optInt("is_report", 0);
                // Defaults to 1 when absent and is stored on the order before the status check, so
                // a response that is not yet reportable still overwrites the total charge.
                int total_fee_report = data.optInt("total_fee_report", 1);
                payInfo.setTotal_charge(total_fee_report);

                // Both flags must equal 1; for example pay_status 1 with is_report 0 leaves the
                // order queued for another try.
                isReport = pay_status == 1 && is_report == 1;
            }
            LogUtil.d("isReport:"+isReport);
            if (!isReport)
                return;

            //success
            JrttUtil.setPurchase(payInfo);
            GDTUtil.setPurchase(payInfo);
            BaiduActionUtil.getInstance().setPurchase(payInfo);

            removeOrderFormQueue(payInfo);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e);
        }finally {
            // The finally block runs after every path out of the try, including the early returns,
            // so every attempt is counted.
            addOrderQueryTime(payInfo);
        }

    }

    /**
     * A missing entry counts from zero, so a first call stores 1.
     */
    private void addOrderQueryTime(PayInfo payInfo) {
        Integer time = mQueryTimes.get(payInfo);
        if (time == null)
            time = 0;
        mQueryTimes.put(payInfo, ++time);
    }

    /**
     * The sign covers the public params plus access_token and order_no; app_id and ad_id are added
     * after it is computed.
     */
    public Map<String, Object> getParams(PayInfo payInfo) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", payInfo.getAccess_token());
        params.put("order_no", payInfo.getOrder());
        String sign = ServiceInfo.getSign(params);
        params.put("sign", sign);
        SdkInfo info = SdkInfo.getInstance();
        params.put("app_id", info.getAppId());
        params.put("ad_id", info.getChannel(UnionSDK.getInstance().getContext()));
        return params;
    }

    /**
     * A null order is ignored; otherwise the order leaves both the queue and the count map.
     */
    private void removeOrderFormQueue(PayInfo payInfo){
        if (payInfo == null)
            return;

        mPendingOrders.remove(payInfo);
        mQueryTimes.remove(payInfo);
    }
}
