/*
 * Holds four int values from an identity check, all required by the single constructor and each
 * replaceable through a void setter, so calls cannot be chained as they can with RoleParam.
 */
package com.dorvolin.release.bean;

public class VerifyIdCardInfo {
    /**
     * isVerified是否实名制验证
     * age 年龄
     * underage 是否未成年
     * playTime 游戏时长
     */
    private int isVerified;
    private int age;
    private int underage;
    private int playTime;

    /**
     * Arguments are stored in the order isVerified, age, underage, playTime; because all four are
     * int, swapping two of them still compiles without error.
     */
    public VerifyIdCardInfo(int isVerified, int age, int underage, int playTime) {
        this.isVerified = isVerified;
        this.age = age;
        this.underage = underage;
        this.playTime = playTime;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getUnderage() {
        return underage;
    }

    public void setUnderage(int underage) {
        this.underage = underage;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }
}
