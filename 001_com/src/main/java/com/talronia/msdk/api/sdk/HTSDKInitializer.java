/*
 * Lazily created singleton that forwards application lifecycle events to UnionSDK. onCreate passes
 * on the Application, attachBaseContext passes on the base Context, and onTerminate does nothing.
 */
package com.talronia.msdk.api.sdk;

import android.app.Application;
import android.content.Context;

import com.galratro.core.UnionSDK;

public class HTSDKInitializer {

    private static HTSDKInitializer instance;

    static byte[] lock = new byte[0];

    private HTSDKInitializer() {
    }

    /**
     * The second null check inside the synchronized block makes two threads that both pass the
     * first check create only one instance.
     */
    public static HTSDKInitializer getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HTSDKInitializer();
                }
            }
        }
        return instance;
    }

    public void onCreate(Application application) {
        UnionSDK.getInstance().onApplicationCreated(application);
    }

    public void attachBaseContext(Context base) {
        UnionSDK.getInstance().onAttachBaseContext(base);
    }

    public void onTerminate() {
    }

}
