/*
 * Holds one login listener and one permission callback in static fields, so the most recent
 * assignment wins and each stays null until it is set.
 */
package com.dorvolin.sdk.callback;

import com.dorvolin.sdk.model.user.UserInfo;

/**
 * Where the SDK's pages hand their results: set by the SDK core.
 */
public class GlobalListener {
    public static LoginListener loginListener;
    public static PermissionCallback permissionCallback;

    public interface LoginListener {
        void onLoginResult(UserInfo userInfo);

        void onLoginPageClosed();
    }

    public interface PermissionCallback {
        void onPermissionGranted(String[] permissions, int[] grantResults);

        void onPermissionDenied(String[] permissions, int[] grantResults);

        void onPermissionSkipped();
    }
}
