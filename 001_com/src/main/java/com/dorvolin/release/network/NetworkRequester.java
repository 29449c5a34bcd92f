/*
 * Entry point for issuing a request: the caller builds it with a context, request and callback,
 * optionally sets showLoading and showError, then calls execute. execute either answers at once
 * with a locally built failure reply when there is no network, or wraps the request in a
 * BaseRequestTask that runs on one static thread pool shared by every instance. The context is
 * held weakly here, but the task created from it keeps a strong reference until it finishes.
 */
package com.dorvolin.release.network;

import android.content.Context;

import com.dorvolin.release.api.request.BaseRequest;
import com.dorvolin.release.utils.NetworkUtil;
import com.dorvolin.release.utils.ResUtil;
import com.dorvolin.release.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求，异步执行器<br />
 * <br />
 */
public class NetworkRequester {

    private WeakReference<Context> contextRef;
    private BaseRequest request;
    private ResponseCallback callback;
    private boolean showLoading = true;
    private boolean showError = true;

    public NetworkRequester(Context context, BaseRequest request, ResponseCallback callback) {
        contextRef = new WeakReference<>(context);
        this.request = request;
        this.callback = callback;
    }

    public void execute() {
        //网络不可用且需要显示加载时进行提示，并回调失败结果，不继续执行请求
        if (!NetworkUtil.isNetworkAvailable(contextRef.get()) && showLoading) {
            ToastUtils.show(contextRef.get(), ResUtil.getString(contextRef.get(), "com_dorvolin_toast_network_unavailable"));
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ret",false);
                jsonObject.put("code",-404);
                jsonObject.put("msg",ResUtil.getString(contextRef.get(), "com_dorvolin_toast_network_unavailable"));
                // The synthetic reply uses the same ret/code/msg layout as a server reply, so a
                // BaseResponse subclass reads it as a failure with code "-404"; it is delivered
                // synchronously on the calling thread.
                callback.onResponse(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        BaseRequestTask task = new BaseRequestTask(contextRef.get(), request, callback);
        //只有为真时才显示Dialog，否则，逻辑上永远不显示Dialog
        task.setShowLoading(showLoading);
        task.setShowError(showError);
        // Every call runs on the one executor, with its static 128-slot sPoolWorkQueue.
        task.executeOnExecutor(sExecutor);
    }

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 processors, core = max(2, min(7, 4)) = 4 threads and maximum = 17; with 2 processors,
     * core = max(2, 1) = 2 and maximum = 5.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "HttpRequestAsyncTask #" + mCount.getAndIncrement());
        }
    };

    /**
     * Threads beyond the core count start only once this queue is full; a task arriving while the
     * queue is full and all maximum threads are busy is refused by the executor's default handler
     * with RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>(128);

    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);


    public NetworkRequester setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }


    public NetworkRequester setShowError(boolean showError) {
        this.showError = showError;
        return this;
    }


}
