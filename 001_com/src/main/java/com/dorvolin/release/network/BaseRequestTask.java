/*
 * Runs one BaseRequest off the main thread as an AsyncTask. onPreExecute may show a loading
 * dialog, doInBackground hands the request to HttpRequestHelper.send, and onPostExecute passes the
 * raw text to handleResponse, which closes the dialog, shows toasts and calls the callback. The
 * showLoading and showError flags must be set before the task is executed, because onPreExecute
 * and handleResponse read them. The callback always receives the unmodified response text; "ret"
 * and "msg" are read here only to decide on an error toast.
 */
package com.dorvolin.release.network;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorvolin.release.dialog.LoadingDialog;
import com.dorvolin.release.api.request.BaseRequest;
import com.dorvolin.release.utils.Logger;
import com.dorvolin.release.utils.ResUtil;
import com.dorvolin.release.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求执行异步基类<br />
 * <br />
 * 定义默认返回的数据格式，<br />
 * <pre>
 *      "ret":true/false
 *      "code":100
 *      "data":{}
 *      "msg":""
 * </pre>
 */
class BaseRequestTask extends AsyncTask<String, Void, String> {
    protected static final String HTTP_POST = "POST";
    protected static final String HTTP_GET = "GET";
    protected static final String HTTP_PUT = "PUT";
    private BaseRequest request;
    private ResponseCallback callback;
    private Context mContext;
    /**
     * Created in onPreExecute and cleared in handleResponse, so it is non-null only while a
     * request started with a dialog is in flight.
     */
    private LoadingDialog loadingDialog;
    private boolean showLoading = true;
    private boolean showError = true;

    @Override
    protected String doInBackground(String[] params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(String response) {
        handleResponse(response);
    }

    protected BaseRequestTask(Context context, BaseRequest request, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
        this.mContext = context;
    }


    protected boolean isShowLoading() {
        return showLoading;
    }

    protected void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    protected void onPreExecute() {
        // The dialog needs an Activity context; with any other context, or null, the request runs
        // with no dialog.
        if (showLoading && loadingDialog == null) {
            if (mContext != null && mContext instanceof Activity) {
                loadingDialog = new LoadingDialog.Builder(mContext).create();
                loadingDialog.show();
            }
        }
    }

    protected String sendRequest(String[] params) {
        return HttpRequestHelper.send(request);
    }

    protected void handleResponse(String response) {
        if (loadingDialog != null) {
            if (mContext != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        // An empty string still reaches the parse below, where it throws JSONException; the
        // callback then gets the text as it is, which its response class reads as a failure.
        if (TextUtils.isEmpty(response)) {
            Logger.error("response == null");
            ToastUtils.show(mContext, ResUtil.getString(mContext, "com_dorvolin_connection_fail"));
        }
        if (callback != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optBoolean yields false when "ret" is missing or not readable as a boolean, so
                // such a reply counts as an error and its msg, or "" if absent, is toasted when
                // showError is set.
                if (!jsonObject.optBoolean("ret")) {
                    if (isShowError()) {
                        ToastUtils.show(mContext, jsonObject.optString("msg", ""));
                    }
                }
                // Runs whatever ret says; the receiver decides success by parsing the text itself,
                // for example through a BaseResponse subclass.
                callback.onResponse(response);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(response);
            }
        }
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public boolean isShowError() {
        return showError;
    }
}
