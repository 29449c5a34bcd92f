/*
 * Builds the fields shared by every request from SdkInfo plus the current time. The caller then
 * adds its own fields, and putSign computes the signature over everything present, so putSign must
 * be the last change made to the map. getSign copies the map into a TreeMap, so the signature does
 * not depend on HashMap iteration order.
 */
package com.galratro.core.common.bean;

import com.galratro.core.utils.TimeUtil;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The parameters every request to the union servers carries, and their sign: the md5 of the
 * sorted "key=value" pairs joined with "&".
 */
public class ServiceInfo {

    public static Map<String, Object> getServerPublicParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", SdkInfo.getInstance().getAppId());
        params.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        params.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
        params.put("time", TimeUtil.unixTimeString());
        return params;
    }

    public static String getSign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        // Keys are sorted, so {time=5, app_id=a} becomes "app_id=a&time=5"; a null value would
        // print as the text "null".
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                // Each byte is masked to 0..255 and written as two lowercase hex digits, which
                // gives a 32-character string.
                sign.append(String.format("%02x", b & 0xff));
            }
            return sign.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static Map<String, Object> putSign(Map<String, Object> params) {
        // Changes the caller's own map and returns that same map; a "sign" key already in it would
        // be part of the signed text.
        params.put("sign", getSign(params));
        return params;
    }
}
