/*
 * Entry activity: EnterGame writes the package name into the shared config and hands off to the
 * update manager to start MainActivity. New intents go to the unify SDK's launch handler after the
 * base handling.
 */
package com.pelrovo.tpfcq2;

import android.content.Intent;

import com.dorvolin.release.SswlUnifySdkApi;

import my.alvinex.common.FirstActivityBase;
import my.alvinex.common.config.AppConfig;
import my.alvinex.common.update.UpdateManager;

public class FirstActivity extends FirstActivityBase {

    public void EnterGame(){
        AppConfig.packageName = "com.pelrovo.tpfcq2";
        UpdateManager.getInstance().startGame(this, MainActivity.class,"Yace");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SswlUnifySdkApi.getInstance().onLaunchNewIntent(this, intent);
    }
}
