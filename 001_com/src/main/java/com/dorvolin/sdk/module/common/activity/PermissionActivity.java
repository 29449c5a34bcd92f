/*
 * Transparent helper activity that asks for runtime permissions and reports the outcome through
 * GlobalListener.permissionCallback. The caller passes the permissions to request, the ones that
 * are mandatory, and whether to fall back to PermissionUtil's defaults when either list is
 * missing. onCreate starts the request with code 5. onRequestPermissionsResult matches that code,
 * reads the mandatory list and lets PermissionUtil.handleRequestResult choose granted, denied or
 * skipped. Each of those outcomes forwards to the global callback and then finishes the activity.
 */
package com.dorvolin.sdk.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvolin.sdk.callback.GlobalListener;
import com.dorvolin.sdk.layout.LogUtil;
import com.dorvolin.sdk.layout.PermissionUtil;

public class PermissionActivity extends Activity {
    public static final String KEY_NEED_PERMISSIONS = "need_permissions";
    public static final String KEY_NEED_FORCE_PERMISSIONS = "need_force_permissions";
    public static final String KEY_USE_CONFIG_PERMISSION = "use_config_permission";
    private String[] needPermissions;
    private String[] needForcePermissions;
    private boolean useConfigPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            needPermissions = intent.getStringArrayExtra(KEY_NEED_PERMISSIONS);
            useConfigPermission = intent.getBooleanExtra(KEY_USE_CONFIG_PERMISSION, false);
        }
        // The default list is used only when the caller opted in. A missing or empty array without
        // that flag leads to the finish below.
        if ((needPermissions == null || needPermissions.length < 1) && useConfigPermission) {
            needPermissions = PermissionUtil.DEFAULT_PERMISSIONS;
        }
        if (needPermissions != null && needPermissions.length > 0) {
            PermissionUtil.requestPermissions(this, needPermissions, 5);
        } else {
            // Nothing to request, so the activity closes at once and no permission callback is
            // ever invoked.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 5 must match the one passed in onCreate; results for any other code are
        // ignored and the activity stays open.
        if (requestCode == 5) {
            Intent intent = getIntent();
            if (intent != null) {
                // The mandatory list is read from the same launch intent only when the result
                // arrives. It may stay null if the caller gave none and did not opt into the
                // defaults.
                needForcePermissions = intent.getStringArrayExtra(KEY_NEED_FORCE_PERMISSIONS);
            }
            if ((needForcePermissions == null || needForcePermissions.length < 1) && useConfigPermission) {
                needForcePermissions = PermissionUtil.DEFAULT_FORCE_PERMISSIONS;
            }
            // The three callbacks below differ only in which global method they call. Each one
            // logs instead of notifying when no global callback is registered, and each one always
            // finishes the activity.
            PermissionUtil.handleRequestResult(PermissionActivity.this, requestCode, needForcePermissions, permissions, grantResults, "", new PermissionUtil.PermissionResultCallback() {
                @Override
                public void onGranted() {
                    if (GlobalListener.permissionCallback != null) {
                        GlobalListener.permissionCallback.onPermissionGranted(permissions, grantResults);
                    } else {
                        LogUtil.e("GlobalListener.permissionCallback = null");
                    }
                    finish();
                }

                @Override
                public void onDenied() {
                    if (GlobalListener.permissionCallback != null) {
                        GlobalListener.permissionCallback.onPermissionDenied(permissions, grantResults);
                    } else {
                        LogUtil.e("GlobalListener.permissionCallback = null");
                    }
                    finish();
                }

                @Override
                public void onSkipped() {
                    if (GlobalListener.permissionCallback != null) {
                        GlobalListener.permissionCallback.onPermissionSkipped();
                    } else {
                        LogUtil.e("GlobalListener.permissionCallback = null");
                    }
                    finish();
                }
            });
        }
    }
}
