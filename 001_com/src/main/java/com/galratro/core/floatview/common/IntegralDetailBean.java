/*
 * Adds id and time to the fields of IntegralBean. Both start as empty strings, so an unset time
 * shows as blank rather than null.
 */
package com.galratro.core.floatview.common;

/**
 * One entry of the points detail: a points change with its id and time.
 */
public class IntegralDetailBean extends IntegralBean {
    private String id = "";
    private String time = "";

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
