/*
 * Splash screen that shows a drawable, then starts the game activity named by the gameMainActivity
 * manifest meta-data. On first launch it shows PrivacyPolicyDialog first. Agreeing records the
 * choice and continues, while denying finishes the activity. The layout, image view and drawable
 * are all looked up by name at runtime through getIdentifier.
 */
package com.talronia.msdk.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.talronia.msdk.views.PrivacyPolicyDialog;

public class HTSplashActivity extends Activity {

    private Handler handler = new Handler();

    private Activity mActivity;
    private String mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getView());
        initView();
        mActivity = this;
        mainActivity = getMetaData("gameMainActivity");

        final SharedPreferences preferences = mActivity.getSharedPreferences("yx_m_prefs", MODE_PRIVATE);
        // The default of true means a fresh install, with no stored value, shows the dialog.
        boolean first = preferences.getBoolean("PrivacyPolicy_open", true);
        if (first) {
            PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(mActivity, new PrivacyPolicyDialog.PrivacyPolicyCallback() {
                @Override
                public void onAgree() {
                    // Clearing PrivacyPolicy_open makes later launches skip the dialog and go
                    // straight to toLoginActivity; each edit is committed synchronously on its
                    // own.
                    preferences.edit().putBoolean("PrivacyPolicy_open", false).commit();
                    preferences.edit().putBoolean("PrivacyPolicy_agree", true).commit();
                    toLoginActivity();
                }

                @Override
                public void onDeny() {
                    // Denying closes the splash without starting the game and leaves the flag
                    // unchanged, so the dialog appears again on the next launch.
                    finish();
                }
            });
            privacyPolicyDialog.show();
        } else {
            toLoginActivity();
        }
    }

    private void initView() {
        try {
            final ImageView mSplashIv = (ImageView) findViewById(
                    getResources().getIdentifier("ht_activity_splash_iv", "id", getPackageName())
            );
            int splash_id = getResources().getIdentifier("ht_splash", "drawable", getPackageName());
            // getIdentifier returns 0 when no drawable named ht_splash exists, and in that case
            // the image view keeps whatever the layout gives it.
            if (splash_id != 0) {
                if (mSplashIv != null) {
                    mSplashIv.setImageResource(splash_id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toLoginActivity(){
        try {
            // If the named class cannot be found, only the stack trace is printed and the splash
            // stays open, because finish is not reached.
            Intent intent = new Intent(HTSplashActivity.this, Class.forName(mainActivity));
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public String getMetaData(String name) {
        ApplicationInfo appInfo;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("HTSplashActivity", "getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        if (appInfo.metaData != null) {
            // For a missing key, get returns null and String.valueOf turns it into the text
            // "null", not a null reference.
            return String.valueOf(appInfo.metaData.get(name));
        } else {
            Log.d("HTSplashActivity", "metaData is null");
            return null;
        }
    }

    private int getView(){
        // The layout is resolved by name in the app's own package, so the host app must ship a
        // layout named ht_activity_splash.
        return getResources().getIdentifier("ht_activity_splash","layout", getPackageName());
    }

}
