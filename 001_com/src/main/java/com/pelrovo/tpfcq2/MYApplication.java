/*
 * Real application class named by HTApplication; onCreate only defers to BaseApplication.
 */
package com.pelrovo.tpfcq2;

import my.alvinex.common.BaseApplication;

public class MYApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
