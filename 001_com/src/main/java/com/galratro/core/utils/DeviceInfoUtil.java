/*
 * Reads the device's IMEI through TelephonyManager, turning a missing service, a null id or a
 * refused permission into an empty string.
 */
package com.galratro.core.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfoUtil {
    /** The IMEI, or "" where the app may not read it (no permission, or Android 10 and later). */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null service or id also ends as "".
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
