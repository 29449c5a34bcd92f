/*
 * Base class that a platform extends so that HTGame.init can load it through the (Context,
 * InitBean, YXMResultListener) constructor. login and pay are thin wrappers over the abstract
 * hooks. logoutListn holds the listener that a subclass can call when the user logs out.
 */
package com.talronia.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talronia.msdk.BaseYXMCore;
import com.talronia.msdk.api.DSOrderBean;
import com.talronia.msdk.api.InitBean;
import com.talronia.msdk.api.YXMResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The account platform under HTGame. A subclass does the work in the *Platform hooks; the
 * constructor starts initPlatform. The other calls have no-op defaults that a subclass may
 * replace or run first; the real-name check's default answers that the platform has none.
 */
public abstract class Platform {
    protected Context platformContext;
    protected YXMResultListener logoutListn;

    public Platform(Context context, InitBean initBean, YXMResultListener initListener) {
        // The context is stored before initPlatform runs, so the hook can already use it.
        this.platformContext = context;
        // initPlatform runs inside this constructor, before a subclass's field initialisers and
        // constructor body, so it can rely only on platformContext and on what it creates itself.
        initPlatform(initListener);
    }

    protected abstract void initPlatform(YXMResultListener initListener);

    protected abstract void loginPlatform(YXMResultListener loginListener);

    /**
     * moId and mData are the moid and mdata that the M server returned for this order in
     * HTGame.pay.
     */
    protected abstract void payPlatform(Context context, DSOrderBean order, String moId, String mData, YXMResultListener payListener);

    public void login(YXMResultListener loginListener) {
        loginPlatform(loginListener);
    }

    public void pay(Context context, DSOrderBean order, String moId, String mData, YXMResultListener payListener) {
        payPlatform(context, order, moId, mData, payListener);
    }

    public void logout(Context context) {
    }

    public void setLogoutListener(YXMResultListener logoutListener) {
        // Replaces any earlier listener; null is stored as given.
        this.logoutListn = logoutListener;
    }

    public void changeAccount(Context context, YXMResultListener changeAccountListener) {
        BaseYXMCore.sendLog(getClass().getSimpleName() + " --> changeAccount");
    }

    public void exitGame(Context context, YXMResultListener exitListener) {
        BaseYXMCore.sendLog(getClass().getSimpleName() + " --> exitGame");
    }

    public void reportData(int actionType, HashMap<String, String> data) {
    }

    public void getRealNameInfo(YXMResultListener listener) {
        listener.onFailture(-1, "该平台不提供实名信息查询");
    }

    public List<String> getChannelPermissionList() {
        // Returns a new empty list on every call, so callers may change it.
        return new ArrayList<>();
    }

    /**
     * Each lifecycle hook does nothing unless a subclass overrides it.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
