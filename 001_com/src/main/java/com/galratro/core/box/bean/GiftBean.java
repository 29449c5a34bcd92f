/*
 * Describes one gift of the box by its title, content, type, state and code. Every field starts as
 * an empty string, and the class has no setters.
 */
package com.galratro.core.box.bean;

/**
 * A gift of the box: type "1" new player, "2" first charge, "3" bind; state "1" to claim, "2"
 * claimed (with its code).
 */
public class GiftBean {
    private String title = "";
    private String content = "";
    private String type = "";
    private String state = "";
    private String giftCode = "";

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getGiftCode() {
        return giftCode;
    }
}
