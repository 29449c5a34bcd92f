/*
 * Forwards the two application start-up hooks to UnionSDK, each after the platform's own step, so
 * the SDK has a context before any game code runs.
 */
package com.galratro.core;

import android.app.Application;
import android.content.Context;

/**
 * The union SDK's application base: it hands the application to UnionSDK.
 */
public class UnionApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so UnionSDK first holds the base context, and
        // onApplicationCreated then replaces it with the application.
        UnionSDK.getInstance().onAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UnionSDK.getInstance().onApplicationCreated(this);
    }
}
