/*
 * Empty onCreate and onResume hooks that take an Activity and do nothing.
 */
package com.talronia.msdk.api.sdk;

import android.app.Activity;

public class GameLifeCycleLike {
    public void onCreate(Activity act) {
    }

    public void onResume(Activity act) {
    }
}
