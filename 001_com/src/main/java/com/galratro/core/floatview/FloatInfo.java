/*
 * Plain mutable holder for user, role, score and service-contact state, filled by setters and read
 * by getters with no logic in between. FloatHttpUtil writes the platform score, phone and service
 * fields into the instance that FloatManager hands out, so readers of that instance see the latest
 * values the server sent. The JSON setters keep the reference they are given, so later changes to
 * that JSON object show through the getters.
 */
package com.galratro.core.floatview;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatInfo {

    /**
     * The JSON fields start null, and their getters return null until a setter has run.
     */
    private JSONObject data,ui;
    private JSONArray index,gift,banner;
    /**
     * These three start as empty strings, unlike roleName and the fields below it, which start
     * null.
     */
    private String userId="",userName="",phone="";
    private String roleName;
    private String roleLevel;
    private String roleServer;
    /**
     * Defaults to 0. FloatHttpUtil's list calls skip writing a 0 while getIntegral() writes it, so
     * 0 can mean either never set or a real zero score.
     */
    private int platformScore=0;
    /**
     * The flags default to false. Nothing here links showPlatformScore to platformScore, so the
     * score is kept even while it is hidden.
     */
    private boolean showPlatformScore=false;
    private boolean isBindPhone=false,isBindIdentity=false,isVip=false;
    private String shareUrl;
    /**
     * Null until set. FloatHttpUtil.getIntegral() stores empty strings for missing keys, so null
     * means never written and empty means the reply lacked the value.
     */
    private String serviceQQ,serviceWX,servicePhone,serviceTime;

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleServer(String roleServer) {
        this.roleServer = roleServer;
    }

    public void setPlatformScore(int platformScore) {
        this.platformScore = platformScore;
    }

    public void setShowPlatformScore(boolean showPlatformScore) {
        this.showPlatformScore = showPlatformScore;
    }

    /**
     * The setter names drop the field's is prefix while the getters keep it, so setBindPhone pairs
     * with isBindPhone.
     */
    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public void setBindIdentity(boolean bindIdentity) {
        isBindIdentity = bindIdentity;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setUi(JSONObject ui) {
        this.ui = ui;
    }

    public void setIndex(JSONArray index) {
        this.index = index;
    }

    public void setGift(JSONArray gift) {
        this.gift = gift;
    }

    public void setBanner(JSONArray banner) {
        this.banner = banner;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setServiceQQ(String serviceQQ) {
        this.serviceQQ = serviceQQ;
    }

    public void setServiceWX(String serviceWX) {
        this.serviceWX = serviceWX;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public JSONArray getBanner() {
        return banner;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONArray getGift() {
        return gift;
    }

    public JSONArray getIndex() {
        return index;
    }

    public String getPhone() {
        return phone;
    }

    public int getPlatformScore() {
        return platformScore;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleServer() {
        return roleServer;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getServiceQQ() {
        return serviceQQ;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getServiceWX() {
        return serviceWX;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public JSONObject getUi() {
        return ui;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isBindIdentity() {
        return isBindIdentity;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public boolean isShowPlatformScore() {
        return showPlatformScore;
    }

    public boolean isVip() {
        return isVip;
    }
}
