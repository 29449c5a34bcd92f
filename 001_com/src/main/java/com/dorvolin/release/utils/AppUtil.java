/*
 * Reads string settings from the app's manifest meta-data. Every value goes through getMetaData,
 * so a missing key or a failed package lookup comes back as an empty string rather than null.
 */
package com.dorvolin.release.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dorvolin.release.config.ChannelType;
import com.dorvolin.release.config.SdkKeys;

/**
 * Reads the settings that the app ships as manifest meta-data.
 */
public class AppUtil {
    /** The release-level channel class that this build loads. */
    public static final String CHANNEL_SDK_CLASS = "channel_sdk_class";

    public static String getChannelSdkClassName(Context context) {
        return getMetaData(context, CHANNEL_SDK_CLASS);
    }

    /** The template channel that the inner layer runs: a ChannelType id, or a class name. */
    public static final String TEMPLATE_CHANNEL = "template_channel";

    public static String getTemplateChannelClassName(Context context) {
        String channel = getMetaData(context, TEMPLATE_CHANNEL);
        // A value made only of digits is treated as a ChannelType id: "6" gives the OPPONEW class
        // name, and an unknown id gives "". Anything else, such as a class name, is returned as
        // written.
        return channel.matches("\\d+") ? ChannelType.classNameById(Integer.parseInt(channel)) : channel;
    }

    /** The game package's id on the SDK server. */
    public static String getPackageId(Context context) {
        return getMetaData(context, SdkKeys.DeviceKeys.PACKAGE_ID);
    }

    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(name) != null) {
                // String.valueOf covers meta-data that the manifest stored as a number or boolean.
                // For example, an integer 6 becomes "6", which the digits check above then
                // accepts.
                return String.valueOf(metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
