/*
 * Validates the ID format with a regular expression, checks the embedded date, then compares the
 * last character to the one derived from a weighted digit sum.
 */
package com.galratro.core.utils;

/**
 * Checks an 18-character ID card number: 17 digits with a valid birth date, then the check
 * character computed from them (0-9 or X).
 */
public class IdentityUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean checkIDCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) return false;
        // Characters 6 to 13 hold the birth date as yyyyMMdd.
        String birth = idCard.substring(6, 14);
        // Accepts years 1900 to 2099, months 01 to 12 and days 01 to 31 without checking month
        // length, so 19900231 passes.
        if (!birth.matches("(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by the weight at its position.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 indexes CHECK_CODES, so a remainder of 2 requires 'X'. A lowercase x is
        // accepted through toUpperCase.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
