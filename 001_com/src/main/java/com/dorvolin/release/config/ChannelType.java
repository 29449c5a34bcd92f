/*
 * Maps a channel id from the build's settings to the name of the class to load for that channel.
 * AppUtil turns a numeric template_channel value into a class name through this lookup.
 */
package com.dorvolin.release.config;

import com.dorvolin.release.utils.Logger;

/**
 * 渠道platform_type与渠道实现类的对应表
 */
public enum ChannelType {

    //default 0
    SDKTEMPLATE(0, "com.dorvolin.templatesdk.SDKTemplate"),

    //#--------使用com.sswl.channel-----------------
    //android全渠道
    SSWL(1, "com.dorvolin.channel.SSWLSdk"),
    //oppo
    OPPO(2, "com.dorvolin.channel.OPPOSdk"),
    //vivo
    VIVO(3, "com.dorvolin.channel.VIVOSdk"),
    //应用宝
    YYB(4, "com.dorvolin.channel.YYBSdk"),
    /**
     * These entries reuse the simple class names of the older ones under subpackages. Only the id
     * chooses between them, so ids must stay unique.
     */
    YYBNEW(5, "com.dorvolin.channel.yyb.YYBSdk"),
    OPPONEW(6, "com.dorvolin.channel.oppo.OPPOSdk"),
    VIVONEW(7, "com.dorvolin.channel.vivo.VIVOSdk");

    /**
     * Linear scan, so the first constant with a matching id wins. An unknown id is logged and
     * yields an empty string, not null; callers must check for empty before loading the class.
     */
    public static String classNameById(int channelId) {
        for (ChannelType channelType : ChannelType.values()) {
            if (channelType.channelId == channelId) {
                return channelType.className;
            }
        }
        Logger.log("没找到channelId:" + channelId + "对应的实体类");
        return "";
    }

    /**
     * Each id is set once by the constructor. The names are plain strings, so a mistyped name only
     * shows when the class is loaded.
     */
    private int channelId;
    private String className;

    ChannelType(int channelId, String className) {
        this.channelId = channelId;
        this.className = className;
    }
}
