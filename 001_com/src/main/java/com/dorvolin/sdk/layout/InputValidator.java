package com.dorvolin.sdk.layout;

import android.content.Context;
import android.text.TextUtils;

import com.dorvolin.sdk.constants.SdkConstants2;

/**
 * Checks an account name or password against the rule the server sent at init.
 */
public class InputValidator {
    public static boolean isValidAccount(Context context, String account) {
        return matches(context, SdkConstants2.StorageKey.userNameReg, account);
    }

    public static boolean isValidPassword(Context context, String password) {
        return matches(context, SdkConstants2.StorageKey.pwdReg, password);
    }

    private static boolean matches(Context context, String ruleKey, String value) {
        if (TextUtils.isEmpty(value)) return false;
        String rule = PrefsUtil.getPreferences(context).getString(ruleKey, "");
        return TextUtils.isEmpty(rule) || value.matches(rule);
    }
}
