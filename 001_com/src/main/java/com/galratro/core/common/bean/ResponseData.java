/*
 * Wraps any union-server reply in one generic shape. A reply without state reads as 0, which is
 * not success, and data then stays null.
 */
package com.galratro.core.common.bean;

/**
 * The union servers' answer: state 1 is success, msg tells why not, data is the payload.
 */
public class ResponseData<T> {
    private int state;
    private String msg;
    private T data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
