package com.galratro.ui.activity;

import android.app.Activity;

/**
 * The SDK's exit confirmation (InvokeUi.invokeExit); its screen is still to come.
 */
public class ExitActivity extends Activity {
}
