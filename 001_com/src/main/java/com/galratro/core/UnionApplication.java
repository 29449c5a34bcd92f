package com.galratro.core;

import android.app.Application;

/**
 * The union SDK's application base.
 */
public class UnionApplication extends Application {
}
