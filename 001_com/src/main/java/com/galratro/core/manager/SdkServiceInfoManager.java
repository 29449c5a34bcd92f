/*
 * A single shared instance caches the feedback section of the init response. requestServiceInfo
 * sends the request through a new AccountManager, parses data.feedback into a FeedbackInfo with
 * Gson, stores it and then passes it on. Failures are only forwarded, so any earlier value stays
 * in place.
 */
package com.galratro.core.manager;

import com.galratro.core.common.bean.FeedbackInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The SDK's service info, fetched from the account server when the SDK initialises.
 */
public class SdkServiceInfoManager {
    private static SdkServiceInfoManager instance;
    private FeedbackInfo feedbackInfo;

    public static synchronized SdkServiceInfoManager getInstance() {
        if (instance == null) instance = new SdkServiceInfoManager();
        return instance;
    }

    public void requestServiceInfo(final UnionCallBack<FeedbackInfo> callBack) {
        new AccountManager().init(new UnionCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // A missing feedback key makes data.get return null, and Gson then yields a null
                // FeedbackInfo, which is stored and passed on.
                feedbackInfo = new Gson().fromJson(data.get("feedback"), FeedbackInfo.class);
                callBack.onSuccess(feedbackInfo);
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });
    }

    /** Null until the SDK has initialised. */
    public FeedbackInfo getFeedbackInfo() {
        return feedbackInfo;
    }
}
