/*
 * Holds a pair of strings, u and p, that start empty and print together as {u:p}. The setters
 * ignore null, so the fields stay non-null unless null is passed to the two-argument constructor.
 */
package com.galratro.core.common.bean;

import android.support.annotation.NonNull;

public class AccountInfo {

    private String u, p;

    public AccountInfo(){
        u = "";
        p = "";
    }
    public AccountInfo(String u,String p){
        this.u = u;
        this.p = p;
    }

    public void setU(String u) {
        if(null==u)
            return;
        this.u = u;
    }
    public void setP(String p){
        if(null==p)
            return;
        this.p = p;
    }
    public String getP(){
        return p;
    }

    public String getU() {
        return u;
    }

    @NonNull
    @Override
    public String toString() {
        return "{" + u + ":" + p + "}";
    }
}
