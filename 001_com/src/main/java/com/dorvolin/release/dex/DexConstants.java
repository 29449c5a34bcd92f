/*
 * String constants for dex handling: working folder names, the dex suffix and main dex file name,
 * plus the BaseDexClassLoader class name and the names of its pathList and dexElements fields for
 * reflective access.
 */
package com.dorvolin.release.dex;

public class DexConstants {
    /**
     * 解压子dex文件夹
     */
    public static final String DEX_FOLDER_NAME = "dex_folder";
    /**
     * 拷贝classes.dex临时解压文件夹
     */
    public static final String TEMP_UNZIP_FOLDER_NAME = "temp_unzip_folder";
    /**
     * dex后缀
     */
    public static final String DEX_SUFFIX = ".dex";
    /**
     * BaseDexClassLoader 原有Dex访问
     */
    public static final String DEX_ELEMENTS_FIELD = "dexElements";
    /**
     * BaseDexClassLoader 中PathList对应的变量名
     */
    public static final String PATH_LIST_FIELD = "pathList";
    /**
     * BaseDexClassLoader名字
     */
    public static final String BASE_DEX_CLASS_LOADER_NAME = "dalvik.system.BaseDexClassLoader";
    /**
     * apk中主dex的名字
     */
    public static final String CLASSES_DEX_FILE_NAME = "classes.dex";
}
