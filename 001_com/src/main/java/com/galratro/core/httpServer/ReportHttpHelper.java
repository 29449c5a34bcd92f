/*
 * Sends channel event reports to a logging endpoint. report nests the account, action, channel
 * parameters, report data and device public parameters into one JSON string under "params", then
 * posts it with a timestamp and the channel. The post is asynchronous. Failures, non-200 replies,
 * bad JSON and a state other than 1 all lead to a retry drawn from the shared count budget. The
 * device identifiers are empty strings until init or the setters fill them, so they should be set
 * before reporting.
 */
package com.galratro.core.httpServer;

import android.content.Context;
import android.os.Build;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.DeviceInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.ServiceInfo;
import com.galratro.core.utils.DeviceInfoUtil;
import com.galratro.core.utils.HttpUtil;
import com.galratro.core.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHttpHelper {
    private static ReportHttpHelper sInstance;
    /**
     * Set only by getData. report builds its own local map.
     */
    private Map data;
    /**
     * One retry budget shared by every report, not kept per report. A success sets it back to 2,
     * so a later failure is retried again.
     */
    private int count = 2;
    private String account = "";
    private String oaid = "";
    private String imei = "";
    private String androidId = "";

    private ReportHttpHelper() {

    }

    public static ReportHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ReportHttpHelper();
        }
        return sInstance;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * Fills imei and androidId. oaid and account change only through their setters.
     */
    public void init(Context context) {
        imei = DeviceInfoUtil.getIMEI(context);
        androidId = DeviceInfo.getInstance().getAndroidID();
    }

    /**
     * Builds a new map on each call, holding only the channel under "ad_id".
     */
    public Map getData() {
        data = new HashMap();
        data.put("ad_id", SdkInfo.getInstance().getChannel(UnionSDK.getInstance().getContext()));
        return data;
    }

    public void report(String action, String channel, Map channelParam, Map reportData) {
        try {
            Map<String, Object> data = new HashMap<>();

            Map<String, Object> publicParams = getPublicParams();
            data.put("account", account);
            data.put("reportData", reportData);
            data.put("action", action);
            data.put("channelParam", channelParam);
            data.put("publicParam", publicParams);

            // The whole payload, nested maps included, is sent as a single JSON string value
            // rather than as separate form fields.
            String params = new JSONObject(data).toString();

            Map<String, Object> map = new HashMap<>();
            map.put("params", params);
            // Reuses the "time" value from the public parameters, so the timestamp matches the one
            // inside the payload.
            map.put("timestamp", publicParams.get("time"));
            map.put("channel", channel);
            doReport(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, Object> getPublicParams() {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("oaid", oaid);
        params.put("imei", imei);
        params.put("androidId", androidId);
        params.put("version", Build.VERSION.SDK_INT);
        params.put("device_name", getDeviceName());
        return params;
    }

    private void doReport(Map<String, Object> map) {

        HttpUtil.getInstance().post("https://trackapi.example/channel/report/log/", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                LogUtil.d("网络错误～");
                retryReport(map);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                // Only a 200 status whose body has state 1 counts as success. Any other result
                // below leads to a retry.
                if (response.code() == 200) {
                    try {
                        JSONObject result = new JSONObject(body);
                        int state = result.optInt("state", 0);
                        if (state == 1) {
                            // 上报成功
                            count = 2;
                            LogUtil.d("上报成功");
                        } else {
                            // 上报失败
                            retryReport(map);
                            LogUtil.d("上报失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.d("数据解释错误");
                        retryReport(map);
                    }
                } else {
                    LogUtil.d("server response message : " + response.message());
                    retryReport(map);
                }
            }
        });
    }

    /**
     * The request is resent before count is decremented. From a budget of 2, three failures in a
     * row give two retries, and the third failure stops there. Any report can use up this shared
     * budget.
     */
    private void retryReport(Map<String, Object> map) {
        if (count > 0) {
            doReport(map);
            count--;
        }
    }

    /**
     * The startsWith check is case-sensitive. For example, "samsung" with "SM-G9" gives "Samsung
     * SM-G9", while "HUAWEI" with "HUAWEI P30" gives "HUAWEI P30".
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns "" for null or empty input. Only the first character is changed, and the rest is
     * kept as it is.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

}
