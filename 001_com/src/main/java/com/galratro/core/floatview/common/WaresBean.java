/*
 * Plain holder for one mall ware, with eleven string fields and a JSONObject introduce.
 * WaresAdapter reads its id, type, icon, title, description and remainNum when it binds a row.
 */
package com.galratro.core.floatview.common;

import org.json.JSONObject;

public class WaresBean {
    /**
     * String fields start empty, so getters return non-null unless a setter is given null; this
     * keeps type usable in the adapter's switch.
     */
    private String id = "";
    private String name = "";
    private String integral = "";
    /**
     * WaresAdapter compares this against "1" to "5" to choose a fallback icon.
     */
    private String type = "";
    private String icon = "";
    private String title = "";
    private String description = "";
    private String details = "";
    private String faceValue = "";
    /**
     * WaresAdapter shows this between fixed prefix and suffix text as the remaining count.
     */
    private String remainNum = "";
    private String useEndTime = "";

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setDetails(String details) {
        this.details = details;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public void setIntroduce(JSONObject introduce) {
        this.introduce = introduce;
    }

    /**
     * Has no initializer, so getIntroduce returns null until setIntroduce is called. Declaring the
     * field after its setter is legal in Java.
     */
    private JSONObject introduce;

    public String getDescription() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIntegral() {
        return integral;
    }

    public JSONObject getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public String getRemainNum() {
        return remainNum;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUseEndTime() {
        return useEndTime;
    }
}
