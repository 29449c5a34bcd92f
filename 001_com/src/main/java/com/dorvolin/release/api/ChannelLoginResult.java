/*
 * Serializable holder for one channel login outcome. It carries the raw channel data in a
 * key-sorted TreeMap, real-name age and underage values, and a flag for whether this is the final
 * result. Each setter returns this, so a result can be built in one chained expression.
 */
package com.dorvolin.release.api;

import java.io.Serializable;
import java.util.TreeMap;

public class ChannelLoginResult implements Serializable {

    //渠道返回的信息
    private TreeMap<String, Object> channelData;

    /**
     * 实名制渠道返回的年龄，默认 -1
     */
    private int age = -1;

    /**
     * 实名制渠道返回的未成年标记，默认 -1
     */
    private int underage = -1;

    /**
     * 最终登录结果
     */
    private boolean isFinalResult = false;

    public TreeMap<String, Object> getChannelData() {
        return channelData;
    }

    /**
     * Keeps the caller's map reference rather than a copy, so later changes to that map are
     * visible here; null until this is called.
     */
    public ChannelLoginResult setChannelData(TreeMap<String, Object> channelData) {
        this.channelData = channelData;
        return this;
    }

    /**
     * Still -1 if the channel never called setAge, so callers must treat -1 as absent rather than
     * as an age.
     */
    public int getAge() {
        return age;
    }

    public ChannelLoginResult setAge(int age) {
        this.age = age;
        return this;
    }

    public int getUnderage() {
        return underage;
    }

    public ChannelLoginResult setUnderage(int underage) {
        this.underage = underage;
        return this;
    }

    public boolean isFinalResult() {
        return isFinalResult;
    }

    public ChannelLoginResult setFinalResult(boolean finalResult) {
        isFinalResult = finalResult;
        return this;
    }

    @Override
    public String toString() {
        // Prints the whole channel map, so every entry the channel returned appears in the output.
        return "ChannelLoginResult{" +
                "channelData=" + channelData +
                ", age=" + age +
                ", underage=" + underage +
                ", isFinalResult=" + isFinalResult +
                '}';
    }
}
