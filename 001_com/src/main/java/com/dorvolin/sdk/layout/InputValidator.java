/*
 * Each public check passes a different preferences key to matches. That method reads the pattern
 * saved under the key and tests the whole input against it.
 */
package com.dorvolin.sdk.layout;

import android.content.Context;
import android.text.TextUtils;

import com.dorvolin.sdk.constants.SdkConstants;

/**
 * Checks an account name, password, phone number or ID number against the rule the server sent
 * at init.
 */
public class InputValidator {
    public static boolean isValidAccount(Context context, String account) {
        return matches(context, SdkConstants.StorageKey.userNameReg, account);
    }

    public static boolean isValidPassword(Context context, String password) {
        return matches(context, SdkConstants.StorageKey.pwdReg, password);
    }

    public static boolean isValidPhone(Context context, String phone) {
        return matches(context, SdkConstants.StorageKey.phoneReg, phone);
    }

    public static boolean isValidIdCard(Context context, String idCard) {
        return matches(context, SdkConstants.StorageKey.idcardReg, idCard);
    }

    private static boolean matches(Context context, String ruleKey, String value) {
        // A null or empty value always fails, even when no rule has been saved.
        if (TextUtils.isEmpty(value)) return false;
        String rule = PrefsUtil.getPreferences(context).getString(ruleKey, "");
        // When no rule has been saved, any non-empty value passes. Otherwise String.matches must
        // cover the whole value: with a rule of \d{11}, "13800000000" passes but "138 0000 0000"
        // fails. A saved pattern that is not valid throws PatternSyntaxException.
        return TextUtils.isEmpty(rule) || value.matches(rule);
    }
}
