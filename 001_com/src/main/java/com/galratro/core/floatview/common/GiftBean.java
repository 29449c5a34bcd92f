/*
 * Plain holder for the strings of one gift entry.
 */
package com.galratro.core.floatview.common;

public class GiftBean {
    /**
     * Every field starts as an empty string, so getters return non-null unless a setter or the
     * constructor is given null.
     */
    private String giftId = "";
    private String giftCode = "";
    private String icon = "";
    private String title = "";
    private String description = "";
    private String count = "";
    private String status = "";

    public GiftBean() {
    }

    /**
     * Fills every field except status, which keeps its empty default until setStatus is called.
     */
    public GiftBean(String giftId, String giftCode, String icon, String title, String description, String count) {
        this.giftId = giftId;
        this.giftCode = giftCode;
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.count = count;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public String getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getIcon() {
        return icon;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
