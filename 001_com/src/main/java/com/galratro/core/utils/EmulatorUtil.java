/*
 * Decides whether the app runs on an emulator by chaining independent heuristics. isEmulator reads
 * the checkEmulator manifest meta-data switch and then calls checkInfo. checkInfo runs the
 * build-field, CPU, installed-package, system-property, dialer, light-sensor and operator checks
 * in that order, and falls back to a search for an su binary. The first check that returns true
 * ends the run. On API level 26 (O) and above both entry points return false before any check
 * runs, and no state is kept between calls.
 */
package com.galratro.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galratro.core.common.bean.SdkInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class EmulatorUtil {
    /**
     * Any exception from the meta-data read or from a check is swallowed and leaves the result
     * false, so a failing probe counts as a real device.
     */
    public static boolean isEmulator(Context context){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return false;
        boolean isEmulator = false;
        try {
            // 获取AndroidManifest.xml中配置的checkEmulator字段
            String checkEmulator = SdkInfo.getMetaData(context, "checkEmulator");
            // 如果checkEmulator字段为0则不进行模拟器的检测
            if (checkEmulator!=null&&TextUtils.equals(checkEmulator, "0")) return false;

            isEmulator = checkInfo(context);

            LogUtil.d("isEmulator:"+isEmulator);

        } catch (Exception e) {

        }
        return isEmulator;
    }

    /**
     * 检测所有信息
     * @param context
     * @return
     */
    public static boolean checkInfo(Context context){

        // Repeated here because checkInfo is public and can be called directly, bypassing both
        // isEmulator's guard and the manifest switch.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return false;

        // A true from any step skips every later one. For example, a fingerprint starting with
        // generic means /proc/cpuinfo is never read and no package list is fetched.
        if (checkFeatures()) return true;
        if (checkCpuinfo()) return true;
        if (checkPackageName(context)) return true;
        if (checkProperties()) return true;
        if (checkDial(context)) return true;
        if (checkLightSensor(context)) return true;
        if (checkOperatorName(context)) return true;

        // Root counts as an emulator signal: any su file in the listed directories makes the whole
        // check true.
        return isDeviceRooted();
    }

    /**
     * 检测拨号
     * @return
     */
    private static boolean checkDial(Context context){
        // Only intent resolution is queried, so the number is never dialled and any tel: URI would
        // serve.
        String url = "tel:123456";
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(intent.ACTION_DIAL);
        // True when no installed activity can handle ACTION_DIAL for a tel: URI.
        return intent.resolveActivity(context.getPackageManager()) == null;
    }

    /**
     * 检测属性
     * @return
     */
    private static boolean checkProperties(){
        boolean isEmulator = false;

        try {
            // The whole property dump becomes one string, so a substring anywhere in any key or
            // value matches. The test is case-sensitive, so only lower-case spellings hit.
            final String properties = SystemPropertiesUtils.loadSystemPropertie().toString();
            if (!properties.isEmpty()) {
                isEmulator = properties.contains("kaopu")
                        || properties.contains("mumu")
                        || properties.contains("ttvm")
                        || properties.contains("nox")
                        || properties.contains("vbox")
                        || properties.contains("genymotion")
                        || properties.contains("emulator")
                        || properties.contains("goldfish");
            }
        } catch (Exception e) {
            // On any exception the result stays false.
            e.printStackTrace();
        }

        return isEmulator;
    }

    /**
     * 检测CPU
     * @return
     */
    private static boolean checkCpuinfo(){
        boolean isEmulator = false;

        try {
            ProcessUtil.ProcessRunner runner = ProcessUtil.buildProcessRunner();
            // Runs cat through a shell via ProcessUtil; the search below runs over
            // Result.toString(), so it sees exactly what that method renders.
            ProcessUtil.Result result = runner.runCMD(Arrays.asList("system/bin/sh", "-c", " " + "/system/bin/cat /proc/cpuinfo" + " "));
            String cpuInfo = result.toString();
            if (!TextUtils.isEmpty(cpuInfo)) {
                // Case-sensitive: "Intel" matches but "intel" does not, while only lower-case
                // "amd" matches. Empty output leaves false.
                isEmulator = cpuInfo.contains("Intel") || cpuInfo.contains("amd");
            }
        } catch (Exception e) {
            isEmulator = false;
            e.printStackTrace();
        }
        return isEmulator;
    }

    /**
     * 判断特征
     * @return
     */
    private static boolean checkFeatures(){
        // FINGERPRINT is lower-cased before the vbox and test-keys tests, so those ignore case;
        // the MODEL, MANUFACTURER and PRODUCT tests are case-sensitive. The last clause needs both
        // BRAND and DEVICE to start with generic.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("MuMu")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("google_sdk")
                || Build.PRODUCT.contains("x86")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /**
     * 通过获取已安装应用程序的包名来判断
     * @param context
     * @return
     */
    public static boolean checkPackageName(Context context){
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> installedList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        try {
            // Returns on the first installed package whose name starts with a listed prefix or
            // equals the one full name checked below.
            for (ApplicationInfo appInfo : installedList) {
                String pkg = appInfo.packageName;
                if (pkg.startsWith("com.vphone.") || pkg.startsWith("com.bignox.")) {
                    return true;
                }
                if (pkg.startsWith("com.mumu")) {
                    return true;
                }
                if (pkg.startsWith("me.haima.")) {
                    return true;
                }
                if (pkg.startsWith("com.bluestacks.")) {
                    return true;
                }
                if (pkg.startsWith("cn.itools.")) {
                    return true;
                }
                if (pkg.startsWith("com.kop.") || pkg.startsWith("com.kaopu.")) {
                    return true;
                }
                if (pkg.startsWith("com.microvirt.")) {
                    return true;
                }
                if (pkg.equals("com.google.android.launcher.layouts.genymotion")) {
                    return true;
                }
            }
            // Reached only when no package matched; scans at most 30 running services for a
            // class-name prefix.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(30);
            for (ActivityManager.RunningServiceInfo service : services) {
                if (service.service.getClassName().startsWith("com.bluestacks.")) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测光线传感器信息
     * @param context
     * @return
     */
    public static Boolean checkLightSensor(Context context) {
        boolean emulator = false; // return true if no SENSOR_LIGHT
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);// 光线传感器
        if (lightSensor == null) {
            emulator = true;
        }
        return emulator;
    }

    /**
     * 获取手机运营商信息，一般在模拟器中会获取不到
     * @param context
     * @return
     */
    public static boolean checkOperatorName(Context context) {
        boolean isEmulator = false;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String szOperatorName = telephonyManager.getNetworkOperatorName();
        // Lower-cased first, so "Android" and "ANDROID" both match, but only an exact name counts,
        // not a substring.
        if (szOperatorName.toLowerCase().equals("android")) {// 获得运营商的名称
            isEmulator = true;
        }
        return isEmulator;
    }

    /**
     * 检测常见路径下是否存在su文件
     * @return
     */
    private static boolean isDeviceRooted() {
        String su = "su";
        // Each directory ends with a slash so that appending su gives a full path such as
        // /system/xbin/su.
        String[] locations = { "/system/bin/", "/system/xbin/", "/sbin/",
                "/system/sd/xbin/", "/system/bin/failsafe/",
                "/data/local/xbin/", "/data/local/bin/", "/data/local/" };
        for (String location : locations) {
            if (new File(location + su).exists()) {
                return true;
            }
        }
        return false;
    }
}
