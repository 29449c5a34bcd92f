package com.galratro.ui.floatview;

import android.app.Activity;

/**
 * The customer-service page (InvokeUi.invokeService); its screen is still to come.
 */
public class FeedbackActivity extends Activity {
}
