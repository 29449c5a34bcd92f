/*
 * Forwards Activity lifecycle callbacks to the singleton from SswlUnifySdkApi.getInstance():
 * start, resume, pause, stop and destroy are passed on for every Activity, while a create calls
 * onLaunchCreate only when the new Activity is the package's launcher Activity. The launcher
 * component is looked up once and cached in an instance field. The most recently resumed Activity
 * is kept in a static weak reference that other code can read. onActivitySaveInstanceState does
 * nothing.
 */
package com.dorvolin.release.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.util.Log;

import com.dorvolin.release.SswlUnifySdkApi;

import java.lang.ref.WeakReference;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    // 当前Activity弱引用，防止内存泄漏

    public static volatile WeakReference<Activity> curActivityRef = null;
    /**
     * Null until the first onActivityCreated fills it from the package's launch intent; later
     * creations reuse it, so the package manager is asked only once per instance.
     */
    private ComponentName mLaunchComponentName;



    /**
     * 初始声明周期
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 获取Launch组件
        if (mLaunchComponentName == null) {
            mLaunchComponentName = activity.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(activity.getPackageName()).getComponent();
        }

        ComponentName curComponent = activity.getComponentName();
        // 该Activity是第一个启动Activity
        if (curComponent.toString().equals(mLaunchComponentName.toString())) {
            SswlUnifySdkApi.getInstance().onLaunchCreate(activity);
            Log.i("vendor_sdk", curComponent.getClassName() + "是第一个启动的activity");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

        SswlUnifySdkApi.getInstance().onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {


        // Runs before curActivityRef is updated, so while the SDK handles onResume the reference
        // still holds the previously resumed Activity, or null if nothing has set it yet.
        SswlUnifySdkApi.getInstance().onResume(activity);

        Log.d("playTime","SswlLifecycleCallback onActivityResumed："+activity);

        // 设置此Activity为当前Activity
        curActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SswlUnifySdkApi.getInstance().onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SswlUnifySdkApi.getInstance().onStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        SswlUnifySdkApi.getInstance().onDestroy(activity);

        Log.d("playTime","SswlLifecycleCallback onActivityDestroyed："+activity);
    }


}
