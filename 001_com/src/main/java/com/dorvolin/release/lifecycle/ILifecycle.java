/*
 * Declares the Activity events a lifecycle handler implements; every method takes the Activity
 * first, and the others add the framework's own arguments, such as request and result codes or the
 * new Configuration. ActivityLifecycle calls methods with these names on the SDK singleton:
 * onLaunchCreate for the launch Activity, then onStart through onDestroy.
 */
package com.dorvolin.release.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface  ILifecycle {
    // 游戏第一个Activity的CREATE事件入口
    void onLaunchCreate(Activity activity);

    // onNewIntent事件入口
    void onLaunchNewIntent(Activity activity, Intent intent);

    // 页面成为可视化
    void onStart(Activity activity);

    // 页面可交互
    void onResume(Activity activity);

    // 页面非交互
    void onPause(Activity activity);

    // 页面不可见
    void onStop(Activity activity);

    // 页面销毁
    void onDestroy(Activity activity);

    // 页面重新启动
    void onRestart(Activity activity);

    // 屏幕设置改变
    void onConfigurationChanged(Activity activity, Configuration newConfig);

    // 页面回传Result结果
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    // 申请权限结果返回
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    // 页面获得焦点
    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    /**
     * Has the same parameters as onLaunchNewIntent but is a separate method, so an implementation
     * must supply both.
     */
    void onNewIntent(Activity activity, Intent intent);
}
