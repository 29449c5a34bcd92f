/*
 * Holds, immutably, the app key that HTGame.init passes to the platform constructor.
 */
package com.talronia.msdk.api;

/**
 * What the platform is started with: the app key from the game's config.
 */
public class InitBean {
    private String appKey;

    public InitBean(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
