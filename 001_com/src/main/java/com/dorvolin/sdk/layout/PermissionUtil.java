/*
 * The caller asks with requestPermissions. Android then hands the answer to the activity's
 * onRequestPermissionsResult, which passes the arrays to handleRequestResult. That method sorts
 * the answer into one of the three callback outcomes.
 */
package com.dorvolin.sdk.layout;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Arrays;

/**
 * The SDK's runtime permissions: those it asks for at init, those it cannot do without, and the
 * reading of the user's answer.
 */
public class PermissionUtil {
    /** The device identity sent with the SDK's requests (imei) needs the phone state. */
    public static String[] DEFAULT_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    /** The SDK runs without any of its permissions. */
    public static String[] DEFAULT_FORCE_PERMISSIONS = {};

    /**
     * Activity.requestPermissions exists only from API 23. The result arrives later and
     * asynchronously, under the same requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * All granted: onGranted. A force permission refused: msg (when given) is shown and onDenied.
     * Only others refused: onSkipped.
     */
    public static void handleRequestResult(Activity activity, int requestCode, String[] forcePermissions,
                                           String[] permissions, int[] grantResults, String msg,
                                           PermissionResultCallback callback) {
        boolean allGranted = true;
        // grantResults is indexed in step with permissions, so it must be at least as long. If
        // permissions is empty the loop never runs and onGranted is called.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            allGranted = false;
            // The first refused force permission ends the method at once. Later results are not
            // looked at, and exactly one callback (onDenied) fires.
            if (forcePermissions != null && Arrays.asList(forcePermissions).contains(permissions[i])) {
                if (msg != null && !msg.isEmpty()) MessageUtil.show(activity, msg);
                callback.onDenied();
                return;
            }
        }
        // Example: READ_PHONE_STATE is refused and the force list is DEFAULT_FORCE_PERMISSIONS,
        // which is empty. allGranted becomes false and nothing forced was refused, so onSkipped
        // fires.
        if (allGranted) {
            callback.onGranted();
        } else {
            callback.onSkipped();
        }
    }

    public interface PermissionResultCallback {
        void onGranted();

        void onDenied();

        void onSkipped();
    }
}
