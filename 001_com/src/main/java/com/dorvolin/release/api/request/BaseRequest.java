/*
 * Base of every server request. It collects common device, app and channel fields, lets subclasses
 * add their own fields and an optional extra map, and turns everything into a signed, optionally
 * encrypted JSON body. In buildBody the order is: getExtraParams, then getParams, then sort the
 * keys, join them as key=value pairs, MD5 that string with ConfigHolder.signKey appended, and
 * optionally wrap the JSON as {"d": ciphertext}. Most device values are cached in static fields
 * shared by all requests and are fetched again only while the cached value is empty. signedParams
 * is filled only once buildBody has run.
 */
package com.dorvolin.release.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorvolin.release.ConfigHolder;
import com.dorvolin.release.SswlUnifySdkApi;
import com.dorvolin.release.utils.AppUtil;
import com.dorvolin.release.utils.CryptoUtil;
import com.dorvolin.release.utils.DeviceInfo;
import com.dorvolin.release.utils.Logger;
import com.dorvolin.release.utils.Md5Util;
import com.dorvolin.release.utils.NetworkUtil;
import com.dorvolin.release.utils.RoleDataUploader;
import com.dorvolin.release.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {
    private final String platform = "android";
    protected Context context;
    /**
     * Parsed with Integer.valueOf in both constructors, so a non-numeric or out-of-int-range
     * timestamp throws NumberFormatException during construction. The value is fixed when the
     * request is built, not when it is sent.
     */
    private int time;

    /**
     * Sorted key=value string, plus &sign=... when a sign key is configured; null until buildBody
     * runs.
     */
    private String signedParams; // 参与签名的参数串（含sign）
    public BaseRequest(Context context) {
        this.context = context;
        time = Integer.valueOf(TimeUtil.getTimestamp());
    }

    public BaseRequest(Context context, String time) {
        this.context = context;
        this.time = Integer.valueOf(time);
    }

    /**
     * getParams returns a new map on each call, so each buildBody call reads the current field
     * values again.
     */
    public String buildBody() {
        StringBuffer sb = new StringBuffer(); // 拼接参数
        JSONObject json = new JSONObject(); // 参数json
        try {

            JSONObject extraJsonObject = null;
            Map<String, Object> extraMap = getExtraParams();
            // A non-null extra map is serialized to a JSON string and stored under channel_info,
            // so it is signed as one value rather than as separate keys.
            if (extraMap != null) {
                extraJsonObject = new JSONObject();
                for (String key : extraMap.keySet()) {
                    extraJsonObject.put(key, extraMap.get(key));
                }
            }

            Map<String, Object> p = getParams();

            if (extraJsonObject != null) {
                p.put("channel_info", extraJsonObject.toString());
            }

            // 按key排序后拼接
            ArrayList<String> keySet = new ArrayList<>(p.keySet());
            // Sorting makes the signature independent of HashMap iteration order; the server has
            // to sort the same way to verify it.
            Collections.sort(keySet);
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = p.get(key);

                // Null values become "" in both the JSON and the signed string. For example,
                // {time=100, imei=null} signs as "imei=&time=100".
                if (value == null) value = "";

                json.put(key, value);

                sb.append(key + "=" + value + "&");


            }
            // 去掉末尾的&，再用md5 key计算sign
            this.signedParams = sb.toString().substring(0, sb.length() - 1);

            if (!TextUtils.isEmpty(ConfigHolder.signKey)) {
                Logger.debug("计算sign: " + signedParams);

                // The key is appended with no separator, so the signature covers "imei=&time=100"
                // immediately followed by the key. When no key is set, the body goes out without a
                // sign field.
                String sign = Md5Util.md5(this.signedParams + ConfigHolder.signKey);
                json.put("sign", sign);
                signedParams += "&sign=" + sign;
            } else {
                Logger.debug("md5 key为空");
            }
        } catch (Throwable tx) {
            tx.printStackTrace();
        }

        Logger.debug("**********************************************************************************************************************************************************************\n");
        Logger.debug("**********************************************************************************************************************************************************************\n");
        Logger.info("请求参数：" + json.toString());

        // Encryption applies only when both the AES key and the IV are set. The sign field then
        // travels inside the encrypted JSON under "d", and if wrapping fails the plain JSON is
        // returned instead.
        if (!TextUtils.isEmpty(ConfigHolder.aesKey)
                && !TextUtils.isEmpty(ConfigHolder.aesIv)) {
            try {
                JSONObject object = new JSONObject();
                object.put("d", CryptoUtil.encrypt(json.toString()));

                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("加密key为空");
        }


        return json.toString();
    }

    /**
     * Rebinds the context for later lookups. Values already cached in the static fields are not
     * fetched again.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns null until buildBody has been called.
     */
    public String getSignedParams() {
        return signedParams;
    }

    public abstract String getUrlTemplate();

    /**
     * Returning null means no channel_info field is added.
     */
    public abstract Map<String, Object> getExtraParams();

    public String getHttpMethod() {
        return "POST";
    }

    /**
     * These static caches are shared by all request instances. macAddress and oaid start as null,
     * which TextUtils.isEmpty treats as empty, so they are still fetched on first use.
     */
    private static String deviceId = "";
    private static String versionCode = "";
    private static String appVersion = "";
    private static String mPackageName = "";
    private static String systemVersion = "";
    private static String manufacturer = "";
    private static String model = "";
    private static String ipAddress = "";
    private static String macAddress;
    private static String imei = "";
    private static String imsi = "";
    private static String oaid;
    private static String androidId = "";
    private static String channelId = "";
    private static String channelExtraInfo = "";
    private static String appName = "";
    private static String screenSize = "";
    private static String isRoot = "";
    private static String sdkChannel = "";
    private static String brand = "";
    private static String netType = "";
    private static String isp = "";
    /**
     * Public and static, so whatever sets it affects every request; getParams does not put it into
     * the body.
     */
    public static String token;

    protected String getImei() {
        if (TextUtils.isEmpty(imei))
            imei = DeviceInfo.getImei(context);
        return imei;
    }

    protected String getImsi() {
        if (TextUtils.isEmpty(imsi))
            imsi = DeviceInfo.getImsi(context);
        return imsi;
    }

    protected String getAndroidId() {
        if (TextUtils.isEmpty(androidId))
            androidId = DeviceInfo.getAndroidId(context);
        return androidId;
    }

    protected String getChannelId() {
        if (TextUtils.isEmpty(channelId))
            channelId = String.valueOf(SswlUnifySdkApi.getInstance().getChannelId(context));
        return channelId;
    }

    protected String getChannelExtraInfo() {
        if (TextUtils.isEmpty(channelExtraInfo))
            channelExtraInfo = SswlUnifySdkApi.getInstance().getChannelExtraInfo(context);
        return channelExtraInfo;
    }

    protected String getNetType() {
        if (TextUtils.isEmpty(netType))
            netType = NetworkUtil.getNetType(context);
        return netType;
    }

    /**
     * Not cached, so the package id is read again on every call, and getUrl reads it separately.
     */
    protected String getPackageId() {
        return AppUtil.getPackageId(context);
    }

    protected String getIsp() {
        if (TextUtils.isEmpty(isp))
            isp = NetworkUtil.getIsp(context);
        return isp;
    }

    protected String getPlatform() {
        return "android";
    }

    /**
     * Sent as sdk_version and included in the signed string, so changing it changes every
     * signature.
     */
    protected String getSdkVersion() {
        return "v4.0.7";
    }

    protected String getToken() {
        return token;
    }

    protected String getManufacturer() {
        if (TextUtils.isEmpty(manufacturer))
            manufacturer = DeviceInfo.getManufacturer();
        return manufacturer;
    }

    protected String getBrand() {
        if (TextUtils.isEmpty(brand))
            brand = DeviceInfo.getBrand();
        return brand;
    }

    protected String getModel() {
        if (TextUtils.isEmpty(model))
            model = DeviceInfo.getModel();
        return model;
    }

    protected String getSystemVersion() {
        if (TextUtils.isEmpty(systemVersion))
            systemVersion = DeviceInfo.getSystemVersion();
        return systemVersion;
    }

    protected String getDeviceId() {
        if (TextUtils.isEmpty(deviceId))
            deviceId = DeviceInfo.getDeviceId(context);
        return deviceId;
    }

    protected String getVersionCode() {
        if (TextUtils.isEmpty(versionCode))
            versionCode = DeviceInfo.getVersionCode(context);
        return versionCode;
    }

    protected String getAppName() {
        if (TextUtils.isEmpty(appName))
            appName = DeviceInfo.getAppName(context);
        return appName;
    }

    protected String getIsRoot() {
        if (TextUtils.isEmpty(isRoot))
            isRoot = DeviceInfo.getIsRoot();
        return isRoot;
    }

    protected String getPackageName() {
        if (TextUtils.isEmpty(mPackageName))
            mPackageName = DeviceInfo.getPackageName(context);
        return mPackageName;
    }

    protected String getScreenSize() {
        if (TextUtils.isEmpty(screenSize))
            screenSize = DeviceInfo.getScreenSize(context);
        return screenSize;
    }

    protected String getAppVersion() {
        if (TextUtils.isEmpty(appVersion))
            appVersion = DeviceInfo.getAppVersion(context);
        return appVersion;
    }

    /**
     * Private, unlike the other getters, so subclasses cannot override the MAC or OAID values.
     */
    private String getMacAddress() {
        if (TextUtils.isEmpty(macAddress))
            macAddress = DeviceInfo.getMacAddress(context);
        return macAddress;
    }

    private String getOAID() {
        if (TextUtils.isEmpty(oaid))
            oaid = RoleDataUploader.getOaid(context);
        return oaid;
    }

    /**
     * Builds a new HashMap on each call, which subclasses extend by calling super and adding their
     * own keys; a subclass key with the same name would replace a common one. time is the only
     * non-String value here.
     */
    public Map<String, Object> getParams() {
        Map<String, Object> pp = new HashMap<>();
        pp.put("platform", getPlatform());
        pp.put("package_id", getPackageId());
        pp.put("device_id", getDeviceId());
        pp.put("sdk_version", getSdkVersion());

        pp.put("app_version", getAppVersion());
        pp.put("version_code", getVersionCode());
        pp.put("package_name", getPackageName());
        pp.put("time", time);

        pp.put("imei", getImei());
        pp.put("imsi", getImsi());

        pp.put("android_id", getAndroidId());
        pp.put("mac", getMacAddress());

        pp.put("system_version", getSystemVersion());
        pp.put("screen_size", getScreenSize());
        pp.put("brand", getBrand());
        pp.put("model", getModel());

        pp.put("net_type", getNetType());
        pp.put("isp", getIsp());
        pp.put("is_root", getIsRoot());
        pp.put("app_name", getAppName());
        pp.put("oaid", getOAID());

        pp.put("channel_type", getChannelId());
        pp.put("buy_channel_info", getChannelExtraInfo());

        return pp;
    }


    /**
     * Replaces {package_id} in the template with the app's package id. For example, a template
     * ending in /package_id/{package_id} with id 12 becomes /package_id/12. An empty template
     * yields "".
     */
    public String getUrl() {
        return TextUtils.isEmpty(getUrlTemplate()) ? "" : getUrlTemplate().replace("{package_id}", (AppUtil.getPackageId(context) + ""));
    }

}
