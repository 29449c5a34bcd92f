/*
 * Holds four public static strings that any code can set and read.
 */
package com.dorvolin.release;

public class ConfigHolder {
    public static String signKey;
    public static String aesKey;
    public static String aesIv;
    public static String encryptedKeyBundle;
}
