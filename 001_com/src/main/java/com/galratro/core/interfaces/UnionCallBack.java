/*
 * A generic result callback: onSuccess receives the typed result and onFailure receives a message
 * text.
 */
package com.galratro.core.interfaces;

public interface UnionCallBack<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
