/*
 * Sends a form POST to a server endpoint and reports the answer to a LoginCallback. post adds the
 * package name, SDK version and platform to the caller's parameters, then starts a new thread that
 * calls send and parses the reply into a BaseResponse. The result is then posted to the main
 * looper, so the callback always runs on the main thread, whether the request worked or failed.
 */
package com.dorvolin.sdk.network.api.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvolin.release.config.ServerSetting;
import com.dorvolin.sdk.BuildInfo;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.layout.LogUtil;
import com.dorvolin.sdk.network.api.response.BaseResponse;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form to an SSWL server endpoint off the main thread and hands the answer back on it.
 */
public class ApiRequest {
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread,
     * whichever thread posts it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(final Context context, final String url, final Map<String, String> params,
                            final LoginCallback callback) {
        // These puts change the caller's map, so it must be mutable. A caller value under any of
        // these three keys is overwritten.
        params.put(SdkConstants.ParamKey.packageName, context.getPackageName());
        params.put(SdkConstants.ParamKey.sdkVersion, BuildInfo.VERSION_NAME);
        params.put(SdkConstants.ParamKey.platform, "android");
        new Thread() {
            @Override
            public void run() {
                BaseResponse response = null;
                try {
                    // A network error, an HTTP error status that makes getInputStream throw, or a
                    // body that isn't a JSON object all end here. Each leaves response null.
                    response = new BaseResponse(new JSONObject(send(url, params)));
                } catch (Exception e) {
                    LogUtil.e(url + " failed: " + e);
                }
                // A final copy, because the anonymous Runnable can only capture effectively final
                // locals.
                final BaseResponse answer = response;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null answer means the request itself failed, so the caller gets
                        // NETWORK_UNAVAILABLE and a fixed message. A parsed answer whose state
                        // isn't success passes on the server's own code and msg instead.
                        if (answer == null) {
                            callback.onFailure(SdkConstants.ResultCode.NETWORK_UNAVAILABLE, "网络连接失败，请稍后重试");
                        } else if (answer.isSuccess()) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onFailure(answer.getCode(), answer.getMsg());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Builds the body in the map's iteration order. Only values are URL-encoded; keys are written
     * as they stand. For example, {a="x y", b=null} gives "a=x+y&b=".
     */
    private static String send(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            String value = entry.getValue() == null ? "" : entry.getValue();
            body.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        // The URL is passed through ServerSetting.redirect before it is opened, so the host
        // actually contacted is the one redirect returns.
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.redirect(url)).openConnection();
        try {
            // Connecting and reading each have their own 15-second limit, so a slow request can
            // take up to about 30 seconds before it fails.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // Reads the whole reply into memory in 4096-byte chunks, then decodes it as UTF-8.
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) answer.write(buffer, 0, n);
            }
            LogUtil.i(url + " -> " + answer.toString("UTF-8"));
            return answer.toString("UTF-8");
        } finally {
            // Runs after success and after any exception, so the connection is always released.
            conn.disconnect();
        }
    }
}
