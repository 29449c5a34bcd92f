/*
 * Lazily creates one process-wide extension API, always backed by SswlUnifyExpandApiImpl, using
 * double-checked locking; callers reach it only through getInstance.
 */
package com.dorvolin.release;

import android.app.Activity;

import com.dorvolin.release.callback.IVerifyIdCardCallback;

/**
 * 聚合SDK扩展API：聚合SDK部分业务不同，提供扩展功能。
 *
 */
public abstract class SswlUnifyExpandApi {

    /**
     * Volatile, so a thread that passes the first null check without the lock sees a fully built
     * instance.
     */
    private static volatile SswlUnifyExpandApi instance;
    protected SswlUnifyExpandApi() {
    }

    /**
     * 获取聚合SDK扩展API
     *
     */
    public static SswlUnifyExpandApi getInstance() {
        if (instance == null) {
            synchronized (SswlUnifyExpandApi.class) {
                if (instance == null) {
                    // Built only once and never replaced, so if the application field was still
                    // unset at this moment, the instance has no channel delegate for the life of
                    // the process.
                    instance = new SswlUnifyExpandApiImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 实名认证
     *
     */
    public abstract boolean verifyIdCard(Activity activity, IVerifyIdCardCallback verifyIdCardCallback);



}
