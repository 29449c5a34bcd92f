package com.galratro.ui.activity;

import android.app.Activity;

/**
 * The SDK's web page (InvokeUi.invokeCommonWebview); its screen is still to come.
 */
public class CommonWebviewActivity extends Activity {
}
