package com.dorvolin.release.config;

/**
 * Shared result values: an int success code and a string error code.
 */
public class SdkConstants {
    //成功时的code值
    public static final int SUCCESS_CODE = 1;

    //返回的错误码
    public static final String ERROR_CODE = "-1018";
}
