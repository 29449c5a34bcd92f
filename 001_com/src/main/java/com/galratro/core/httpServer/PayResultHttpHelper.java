/*
 * Polls the order state of one payment every 10 seconds, for at most 30 ticks. When the server
 * marks the order paid and reportable, it forwards the purchase to three reporting utilities and
 * stops. startCheck sets mPayInfo and resets the tick counter, then schedules a new task on the
 * shared Timer. That task runs on the Timer thread and reads both fields.
 */
package com.galratro.core.httpServer;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.ServiceInfo;
import com.galratro.core.utils.BaiduActionUtil;
import com.galratro.core.utils.GDTUtil;
import com.galratro.core.utils.HttpUtil;
import com.galratro.core.utils.JrttUtil;
import com.galratro.core.utils.LogUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Description:支付结果查询
 */
public class PayResultHttpHelper {
    private final String TAG = getClass().getSimpleName();
    private static PayResultHttpHelper sInstance;
    /**
     * The task checks at 0, 10, … 290 seconds. On tick 31 it stops without checking.
     */
    private final int MAX_TIMES = 30;// 最大30次
    private final int INTERVAL = 10 * 1000;// 10s
    /**
     * Counts the ticks of the current check; startCheck resets it.
     */
    private int times = 0;
    PayInfo mPayInfo;
    Timer timer = new Timer();
    MyTimerTask task;

    public PayResultHttpHelper() {

    }

    public void setPayInfo(PayInfo payInfo) {
        mPayInfo = payInfo;
    }

    /**
     * Cancels the previous task, so only the newest order is polled.
     */
    public void startCheck(PayInfo payInfo) {
        setPayInfo(payInfo);
        stop();
        times = 0;
        try {
            task = new MyTimerTask();
            timer.schedule(task, 0, INTERVAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            if (task != null) {
                task.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doCheck(PayInfo payInfo) {
        // http请求
        try {
            String url = "https://payapi.example/" + "order/state";
            Response response = HttpUtil.getInstance().postSync(url, getParams(payInfo));
            // On a non-200 status the response is closed and this tick ends. The next tick tries
            // again.
            if (response.code() != 200) {
                response.close();
                return;
            }
            JSONObject result = new JSONObject(response.body().string());
            LogUtil.d("result:" + result);
            // Code 800 ends this tick without reporting, and polling goes on.
            if (result.has("code") && result.getInt("code") == 800) {
                return;
            }
            boolean isReport = false;
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
                int pay_status = data.optInt("pay_status", 0);
                int is_report = data.optInt("is_report", 0);
                // Defaults to 1 when it is missing. It is written into payInfo on every tick that
                // has data, even when nothing is reported.
                int total_fee_report = data.optInt("total_fee_report", 1);
                payInfo.setTotal_charge(total_fee_report);
                // Reports only when both flags are exactly 1.
                isReport = pay_status == 1 && is_report == 1;
            }
            LogUtil.d("isReport:" + isReport);
            if (isReport) {
                // 投放渠道 jrtt
                JrttUtil.setPurchase(payInfo);
                // 广告渠道 广点通
                GDTUtil.setPurchase(payInfo);
                // 百度数据应用
                BaiduActionUtil.getInstance().setPurchase(payInfo);
                // Polling stops only after the three report calls return. If one of them throws,
                // the catch skips this stop, and the next tick can report again.
                stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e);
        }
    }

    public Map<String, Object> getParams(PayInfo payInfo) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", payInfo.getAccess_token());
        params.put("order_no", payInfo.getOrder());
        // Signs the public parameters plus the token and the order number. app_id and ad_id are
        // added after signing, so they are not covered.
        params.put("sign", ServiceInfo.getSign(params));
        params.put("app_id", SdkInfo.getInstance().getAppId());
        params.put("ad_id", SdkInfo.getInstance().getChannel(UnionSDK.getInstance().getContext()));
        return params;
    }


    public PayInfo getPayInfo() {
        return mPayInfo;
    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {//execute the task
            // The counter goes up before the check. With MAX_TIMES at 30, ticks 1 to 30 check, and
            // tick 31 cancels.
            times++;
            if (times > MAX_TIMES) {
                stop();
                return;
            }
            LogUtil.d("task start...");
            doCheck(mPayInfo);
        }
    }
}
