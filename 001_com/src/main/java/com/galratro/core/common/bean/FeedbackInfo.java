/*
 * Holds the customer-service contacts: the qq and tel lists start empty and are never null, while
 * time_range stays null until filled.
 */
package com.galratro.core.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer-service contacts from the SDK server's init answer.
 */
public class FeedbackInfo {
    private List<String> qq = new ArrayList<>();
    private List<String> tel = new ArrayList<>();
    private String time_range;

    public List<String> getQq() {
        return qq;
    }

    public List<String> getTel() {
        return tel;
    }

    public String getTime_range() {
        return time_range;
    }
}
