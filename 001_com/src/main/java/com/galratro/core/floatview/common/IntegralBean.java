/*
 * Plain holder for the four strings of one integral entry. All fields start empty, so getters
 * return non-null unless null is passed in.
 */
package com.galratro.core.floatview.common;

public class IntegralBean {
    private String integral = "";
    private String description = "";
    private String status = "";
    private String count = "";

    public IntegralBean() {
    }

    public IntegralBean(String integral, String description, String status, String count) {
        this.integral = integral;
        this.description = description;
        this.status = status;
        this.count = count;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getIntegral() {
        return integral;
    }

    public String getStatus() {
        return status;
    }
}
