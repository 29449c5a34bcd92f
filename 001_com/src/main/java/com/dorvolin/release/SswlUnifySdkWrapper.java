/*
 * Each method overridden here forwards its arguments unchanged to one SswlUnifySdkApiImpl that is
 * fixed at construction. This covers application setup, init, login, logout, pay, role upload,
 * exit, the channel queries and the activity lifecycle hooks. The wrapper adds no logic, ordering
 * or checks of its own. The methods that return a value (exit, getChannelId, getChannelExtraInfo)
 * hand back exactly what the implementation returns. Callers hold only the SswlUnifySdkApi type,
 * so a different implementation can be used by passing another instance to the constructor.
 */
package com.dorvolin.release;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.dorvolin.release.bean.PayParam;
import com.dorvolin.release.bean.RoleParam;
import com.dorvolin.release.callback.ISSWLCallback;

/**
 * 静态代理模式，统一SDK接口的调用
 */

public class SswlUnifySdkWrapper extends SswlUnifySdkApi {

    /**
     * Assigned only in the constructor and never null-checked, so a null passed there shows up as
     * a NullPointerException on the first forwarded call rather than at construction.
     */
    private SswlUnifySdkApiImpl mSswlUnifyImpl;

    /**
     * The wrapper does not copy the instance; it keeps the given reference, so any state the
     * implementation holds is shared with whoever else has that object.
     */
    public SswlUnifySdkWrapper(SswlUnifySdkApiImpl sswlUnifyImpl) {
        this.mSswlUnifyImpl = sswlUnifyImpl;
    }

    @Override
    public void attachBaseContext(Application application) {
        mSswlUnifyImpl.attachBaseContext(application);
    }
    @Override
    public void initApplication(Application application) {
        mSswlUnifyImpl.initApplication(application);
    }

    @Override
    public void init(Activity activity, ISSWLCallback callback) {
        mSswlUnifyImpl.init(activity, callback);
    }

    @Override
    public void login(Activity activity) {
        mSswlUnifyImpl.login(activity);
    }

    @Override
    public void logout(Activity activity) {
        mSswlUnifyImpl.logout(activity);
    }

    @Override
    public void pay(Activity activity, PayParam payParam) {
        mSswlUnifyImpl.pay(activity, payParam);
    }

    @Override
    public void uploadUserData(Activity activity, RoleParam roleParam) {
        mSswlUnifyImpl.uploadUserData(activity, roleParam);
    }

    @Override
    public boolean exit(Activity activity) {
        // Returns the implementation's boolean unchanged; what true means is decided there, not
        // here.
        return mSswlUnifyImpl.exit(activity);
    }

    @Override
    public String getChannelId(Context context) {
        return mSswlUnifyImpl.getChannelId(context);
    }

    @Override
    public String getChannelExtraInfo(Context context) {
        return mSswlUnifyImpl.getChannelExtraInfo(context);
    }

    @Override
    public void onLaunchCreate(Activity launchActivity) {
        // Lifecycle hooks on the launch activity and on the main activity are kept apart all the
        // way down, so callers must pass the matching activity to each.
        mSswlUnifyImpl.onLaunchCreate(launchActivity);
    }

    @Override
    public void onStart(Activity mainActivity) {
        mSswlUnifyImpl.onStart(mainActivity);
    }

    @Override
    public void onResume(Activity mainActivity) {
        mSswlUnifyImpl.onResume(mainActivity);
    }

    @Override
    public void onPause(Activity mainActivity) {
        mSswlUnifyImpl.onPause(mainActivity);
    }

    @Override
    public void onStop(Activity mainActivity) {
        mSswlUnifyImpl.onStop(mainActivity);
    }

    @Override
    public void onDestroy(Activity mainActivity) {
        mSswlUnifyImpl.onDestroy(mainActivity);
    }

    @Override
    public void onLaunchNewIntent(Activity launchActivity, Intent intent) {
        mSswlUnifyImpl.onLaunchNewIntent(launchActivity, intent);
    }

    @Override
    public void onRestart(Activity mainActivity) {
        mSswlUnifyImpl.onRestart(mainActivity);
    }

    @Override
    public void onNewIntent(Activity mainActivity, Intent intent) {
        mSswlUnifyImpl.onNewIntent(mainActivity, intent);
    }

    @Override
    public void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data) {
        // Request code, result code and data go through untouched; matching them to earlier
        // requests is left to the implementation.
        mSswlUnifyImpl.onActivityResult(mainActivity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity mainActivity, int requestCode, String[] permissions, int[] grantResults) {
        // The permissions and grantResults arrays are passed as the same references the system
        // delivered.
        mSswlUnifyImpl.onRequestPermissionsResult(mainActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity mainActivity, Configuration newConfig) {
        mSswlUnifyImpl.onConfigurationChanged(mainActivity, newConfig);
    }

    @Override
    public void onWindowFocusChanged(Activity mainActivity, boolean hasFocus) {
        mSswlUnifyImpl.onWindowFocusChanged(mainActivity, hasFocus);
    }
}
