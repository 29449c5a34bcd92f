package com.galratro.ui.pay;

import android.app.Activity;

/**
 * The pay page (InvokeUi.invokePay); its screen is still to come.
 */
public class PayActivity extends Activity {
}
