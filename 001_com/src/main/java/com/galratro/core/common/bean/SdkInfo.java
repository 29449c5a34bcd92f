/*
 * Keeps one shared instance whose fields start as "", "" and false, and are filled only when init
 * runs with a Context, so getAppId, getUnionChannel and isJrttAid give real values only after that
 * call. Every read goes through getMetaData, and valueOf turns a missing key into an empty string,
 * so the app id and channel are never null. The OAID is only stored here; nothing in this class
 * reads it from the device, so it stays "" until setOaid is called.
 */
package com.galratro.core.common.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The union SDK's config, from the app's meta-data: union_app_id, union_channel and jrtt_aid
 * (toutiao attribution on when set); and the device's OAID once known.
 */
public class SdkInfo {
    /**
     * Fixed text that ServiceInfo sends as sdk_version with every request.
     */
    private static final String SDK_VERSION = "1.0.0";
    private static SdkInfo instance;
    private String appId = "";
    private String unionChannel = "";
    private boolean jrttAid;
    private String oaid = "";

    public static synchronized SdkInfo getInstance() {
        // The instance is created lazily under the class lock, so concurrent first calls still
        // share one instance.
        if (instance == null) instance = new SdkInfo();
        return instance;
    }

    public void init(Context context) {
        appId = valueOf(getMetaData(context, "union_app_id"));
        unionChannel = getChannel(context);
        // Only the presence of a value matters here: any non-empty value turns this on, even an
        // integer 0, which arrives as the text "0".
        jrttAid = !TextUtils.isEmpty(getMetaData(context, "jrtt_aid"));
    }

    private static String valueOf(String text) {
        return text == null ? "" : text;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Reads the meta-data again on every call, unlike getUnionChannel, which returns the value
     * init cached.
     */
    public String getChannel(Context context) {
        return valueOf(getMetaData(context, "union_channel"));
    }

    public String getUnionChannel() {
        return unionChannel;
    }

    public boolean isJrttAid() {
        return jrttAid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /** The app's meta-data value for key as text, or null when it is not set. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Bundle meta-data may hold boxed numbers or booleans, so String.valueOf turns, for
            // example, an integer 1001 into "1001".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
