/*
 * Format checks with regular expressions; each returns false for null instead of throwing.
 */
package com.galratro.core.utils;

public class ValidatorUtil {

    public static boolean isIDCard(String idCard) {
        // Delegates to IdentityUtil's 18-character check.
        return IdentityUtil.checkIDCard(idCard);
    }

    /** An 11-digit mainland mobile number, starting with 1. */
    public static boolean validatePhoneNum(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 6 to 20 letters, digits or underscores. */
    public static boolean validatePassword(String password) {
        return password != null && password.matches("\\w{6,20}");
    }

    /** A phone number with its middle four digits hidden: 138****5678. */
    public static String ellipsesTel(String phone) {
        if (!validatePhoneNum(phone)) return phone;
        // Keeps the first 3 and last 4 digits: 13812345678 gives 138****5678. An invalid number is
        // returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
