/*
 * Collects device and app facts from TelephonyManager, Settings.Secure, PackageManager, display
 * metrics, network interfaces, Build and the file system. Each reader stands alone and turns a
 * missing or refused value into an empty string; getDeviceId is the only one that combines two of
 * them.
 */
package com.dorvolin.release.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and app facts for the request body; never null, "" when unknown.
 */
public class DeviceInfo {

    /** Needs READ_PHONE_STATE, which newer systems refuse to apps: then "". */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // A missing service, a refused permission (SecurityException) or any other exception
            // ends in "" rather than a crash.
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The subscriber id needs the same phone-state permission as the IMEI, and it is null
            // when no SIM is present.
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The first of IMEI and Android id that the device gives. */
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        // Example: with the permission refused, getImei gives "" and the Android id is used
        // instead. The result is "" only when both are missing.
        return TextUtils.isEmpty(imei) ? getAndroidId(context) : imei;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is the int field, written as decimal text; for example, 42 becomes "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height follow the current orientation, so a landscape screen reports e.g.
        // 2340x1080 and a portrait one 1080x2340.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /** The Wi-Fi interface's hardware address, or "". */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Every interface except wlan0 is skipped, as is any interface with no hardware
                // address; the first match returns.
                if (!"wlan0".equals(ni.getName()) || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // b & 0xff turns a negative byte into 0..255 before formatting, so (byte) 0xA5
                    // prints "a5" rather than a sign-extended value.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "1" when an su binary is present, else "0". */
    public static String getIsRoot() {
        // Only these three fixed paths are checked, and only for existence; an su binary anywhere
        // else reports "0".
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) return "1";
        }
        return "0";
    }
}
