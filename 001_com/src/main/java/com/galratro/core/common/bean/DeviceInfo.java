/*
 * Holds the application context in a singleton and reads device and app facts from it on demand.
 * Nothing is cached, so each getter asks the system again.
 */
package com.galratro.core.common.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.galratro.core.utils.DeviceInfoUtil;

/**
 * Facts about the device and the app, read once the union SDK has the application context.
 */
public class DeviceInfo {
    private static DeviceInfo instance;
    private Context context;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) instance = new DeviceInfo();
        return instance;
    }

    public void init(Context context) {
        // Stores the application context rather than the one passed in, so an activity given here
        // is not kept.
        this.context = context.getApplicationContext();
    }

    public String getAndroidID() {
        // Before init there is no context, so this returns an empty string rather than failing.
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getIMEI() {
        return context == null ? "" : DeviceInfoUtil.getIMEI(context);
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            // Before init the context is null; the resulting NullPointerException is caught and
            // gives 0, the same value as a package that is not found.
            return 0;
        }
    }
}
