/*
 * Activity with no layout of its own that stays open until a broadcast with action
 * com.zk.autoRegister arrives, then finishes. The receiver is registered in onCreate and
 * unregistered in onDestroy, so it listens only while this activity exists; the three init hooks
 * do nothing.
 */
package com.galratro.ui2.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.galratro.core.utils.LogUtil;
import com.galratro.ui.base.BaseFragmentActivity;

public class AutoRegisterActivity extends BaseFragmentActivity {

    private final String TAG = "AutoRegisterActivity";
    private final String ACTION = "com.zk.autoRegister";
    private MyReceiver myReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        registerReceiver(myReceiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariable() {

    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "receive a broadcast: " + intent.getAction());
            if (ACTION.equals(intent.getAction())) {
                // Other actions are only logged; the filter registers just this one.
                finish();
            }
        }
    }

}
