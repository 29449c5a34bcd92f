package my.alvinex.common;

import android.app.Application;

/**
 * The framework's real application, created by name and run behind the manifest's application
 * through ApplicationProxy.
 */
public class BaseApplication extends Application {
}
