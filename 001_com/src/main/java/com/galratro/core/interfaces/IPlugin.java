/*
 * Contract a plugin implements so a host can forward account, payment and data calls, each with a
 * string map of parameters. It also receives Activity and Application lifecycle events. init
 * receives the Activity with its parameters, and getDeviceId returns its result through an
 * OaidCallback instead of a return value.
 */
package com.galratro.core.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

public interface IPlugin {

    void init(Activity context, Map<String, String> params);

    void login( Map<String, String> params);

    void logout( Map<String, String> params);

    void pay( Map<String, String> params);

    void order( Map<String, String> params);

    void doPay( Map<String, String> params);

    void submitExtraData( Map<String, String> params);

    void exit( Map<String, String> params);

    void register( Map<String, String> params);

    /***********生命周期-Activity*******************************/

    void onCreate(Activity context,Bundle bundle);

    void onStart(Activity context);

    void onStop(Activity context);

    void onResume(Activity context);

    void onSaveInstanceState(Bundle outState);

    void onPause(Activity context);

    void onRestart(Activity context);

    void onDestroy(Activity context);

    void onConfigurationChanged(Configuration configuration);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity context,int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /***********生命周期-Application***************************/

    void applicationInit(Application context,Map<String, String> params);

    void applicationConfigurationChanged(Configuration configuration);

    void applicationTerminate();

    void applicationTrimMemory(int level);

    void applicationLowMemory();

    public void getDeviceId(Context context, OaidCallback oaidCallback);
}
