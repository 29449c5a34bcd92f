/*
 * Receives a permission request's outcome as lists of granted, denied or rationale permissions.
 */
package com.galratro.core.permission;

import java.util.List;

public interface OnResult {

    void onGranted(List<String> grantedPermissions);

    void onDenied(List<String> deniedPermissions);

    void onRationale(List<String> deniedPermissions);
}
