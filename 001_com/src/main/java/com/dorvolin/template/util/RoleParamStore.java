/*
 * Keeps the last RoleParam in a static field, so it lasts only for the process; load returns that
 * field whatever context it is given.
 */
package com.dorvolin.template.util;

import android.content.Context;

import com.dorvolin.template.bean.RoleParam;

/**
 * The last role the game reported, kept by SSWLSdkApi.
 */
public class RoleParamStore {
    private static RoleParam roleParam;

    public static void save(RoleParam param) {
        roleParam = param;
    }

    /** The last role reported, or null before any. */
    public static RoleParam load(Context context) {
        return roleParam;
    }
}
