package com.galratro.ui.floatview;

import android.app.Activity;

/**
 * The welfare page (InvokeUi.invokeWelfare); its screen is still to come.
 */
public class WelfareActivity extends Activity {
}
