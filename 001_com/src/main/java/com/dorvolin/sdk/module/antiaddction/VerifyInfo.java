/*
 * Reads the play-time limit once from a login answer's JSON and keeps it fixed.
 */
package com.dorvolin.sdk.module.antiaddction;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The anti-addiction state a login answer carries: how long (in minutes) the user may play, 0 for
 * no limit.
 */
public class VerifyInfo implements Serializable {
    private final int limitTotalPlayTime;

    public VerifyInfo(JSONObject info) {
        // A null object, a missing key or a non-numeric value all give 0.
        limitTotalPlayTime = info == null ? 0 : info.optInt("limit_total_play_time");
    }

    public int getLimitTotalPlayTime() {
        return limitTotalPlayTime;
    }
}
