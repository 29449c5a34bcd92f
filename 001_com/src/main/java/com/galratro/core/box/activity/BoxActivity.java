/*
 * An Activity that only forwards onCreate to the framework and sets no content view.
 */
package com.galratro.core.box.activity;

import android.app.Activity;
import android.os.Bundle;

public class BoxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
