/*
 * Returns its argument as the same reference, so null stays null.
 */
package com.talronia.msdk.utils;

/**
 * The app key is kept in a packed form that this method would expand to its JSON config. No
 * decoder is written here: the input is handed on unchanged.
 */
public class ZipString {
    public static String zipString2Json(String text) {
        return text;
    }
}
