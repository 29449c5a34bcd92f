/*
 * A mutable holder that a channel fills with setters. SSWLSdkApi only reads its extras map.
 */
package com.dorvolin.template.api;

import java.util.TreeMap;

/**
 * A template channel's login result: the user name, the channel's login data, and whether the
 * channel has verified the login itself.
 */
public class ChannelLoginResult {
    private String userName;
    /**
     * Starts empty and keeps its keys sorted, which gives the map a fixed order.
     */
    private TreeMap<String, String> extras = new TreeMap<>();
    private boolean success;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public TreeMap<String, String> getExtras() {
        return extras;
    }

    public void setExtras(TreeMap<String, String> extras) {
        // Replaces the map; it does not merge into it.
        this.extras = extras;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
