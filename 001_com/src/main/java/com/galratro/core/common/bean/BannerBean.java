/*
 * Pairs a banner's image with the page it links to; both fields are null until filled.
 */
package com.galratro.core.common.bean;

/**
 * A banner of the union server: its image and the page it links to.
 */
public class BannerBean {
    private String icon;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
