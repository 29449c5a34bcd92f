/*
 * Every request is a POST through one shared OkHttpClient with 10-second connect and read
 * timeouts, and every URL first passes through ServerSetting.redirect. The async methods call back
 * on OkHttp's threads.
 */
package com.galratro.core.utils;

import com.dorvolin.release.config.ServerSetting;
import com.galratro.core.common.bean.ResponseData;
import com.galratro.core.interfaces.UnionCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST requests to the union servers: form-encoded (post, postSync, requestSync) or multipart
 * form data (postFormData); postForResult reads the servers' ResponseData.
 */
public class HttpUtil {
    private static HttpUtil instance;
    /**
     * A single client is shared by all calls, so OkHttp's connection pool and threads are reused.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static synchronized HttpUtil getInstance() {
        if (instance == null) instance = new HttpUtil();
        return instance;
    }

    private static RequestBody formBody(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values are left out and the others are sent as String.valueOf text; for
            // example, Integer 3 becomes "3".
            if (entry.getValue() != null) builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    private static Request request(String url, RequestBody body) {
        // The URL is rewritten by ServerSetting.redirect before use.
        return new Request.Builder().url(ServerSetting.redirect(url)).post(body).build();
    }

    /** Blocks; the body of the answer. */
    public String requestSync(String url, Map<String, Object> params) throws IOException {
        // The response is closed after its body is read. The HTTP status is not checked, so an
        // error page's body is returned too.
        try (Response response = postSync(url, params)) {
            return response.body().string();
        }
    }

    /** Blocks; the caller closes the response. */
    public Response postSync(String url, Map<String, Object> params) throws IOException {
        // execute blocks the calling thread, so this cannot run on Android's main thread.
        return client.newCall(request(url, formBody(params))).execute();
    }

    public void post(String url, Map<String, Object> params, Callback callback) {
        client.newCall(request(url, formBody(params))).enqueue(callback);
    }

    /**
     * Posts the form and hands the answer's data to the callback when its state is 1, else its
     * msg; on OkHttp's thread.
     */
    public <T> void postForResult(String url, Map<String, Object> params, final Type dataType, final UnionCallBack<T> callBack) {
        post(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HttpUtil", e);
                // Connection errors and timeouts end here with a fixed message; the exception is
                // only logged.
                callBack.onFailure("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, which is why it comes before the
                // status check can return.
                String body = response.body().string();
                // Any code other than 200 is a failure, whatever the body says.
                if (response.code() != 200) {
                    callBack.onFailure("服务器异常");
                    return;
                }
                ResponseData<T> data;
                try {
                    // getParameterized builds ResponseData of dataType; for example,
                    // JsonObject.class gives ResponseData<JsonObject>, so getData returns T.
                    data = new Gson().fromJson(body, TypeToken.getParameterized(ResponseData.class, dataType).getType());
                } catch (RuntimeException e) {
                    callBack.onFailure("服务器数据异常");
                    return;
                }
                // Only state 1 is success; any other state passes the server's msg to onFailure.
                if (data.getState() == 1) callBack.onSuccess(data.getData());
                else callBack.onFailure(data.getMsg());
            }
        });
    }

    public void postFormData(String url, Map<String, Object> params, Callback callback) {
        // FORM sets the multipart/form-data type. As in formBody, null values are skipped and the
        // rest are sent as text parts.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        client.newCall(request(url, builder.build())).enqueue(callback);
    }
}
