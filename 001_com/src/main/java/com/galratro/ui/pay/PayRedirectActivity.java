package com.galratro.ui.pay;

import android.app.Activity;

/**
 * The H5 pay redirect (InvokeUi.invokePayRedirect); its screen is still to come.
 */
public class PayRedirectActivity extends Activity {
}
