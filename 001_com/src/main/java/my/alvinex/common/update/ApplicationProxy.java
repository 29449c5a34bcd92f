/*
 * Creates the real Application named at runtime and attaches it to the proxy's base context
 * through reflection on ContextWrapper.attachBaseContext. getRealApplication returns that
 * application, or null until attach has succeeded.
 */
package my.alvinex.common.update;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;

import my.alvinex.common.log.Logger;

/**
 * Runs a replaceable real application, created by class name, behind the manifest's application.
 */
public class ApplicationProxy {
    private static Application realApplication;

    /** Creates the real application and gives it the proxy's base context. */
    public static void attach(Application proxy, String realApplicationName) {
        try {
            // The class needs a public no-argument constructor. newInstance only builds the object
            // and does not run onCreate.
            Application app = (Application) Class.forName(realApplicationName).newInstance();
            Method attachBaseContext = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attachBaseContext.setAccessible(true);
            attachBaseContext.invoke(app, proxy.getBaseContext());
            // Assigned only after attachBaseContext has returned, so a failure leaves the earlier
            // value, which is null at first.
            realApplication = app;
        } catch (Exception e) {
            // Any failure is logged through Logger, which stays silent when it is disabled.
            Logger.error("real application " + realApplicationName, e);
        }
    }

    public static Application getRealApplication() {
        return realApplication;
    }

    /**
     * The proxy's own onCreate step. The real application shares the proxy's base context and the
     * proxy runs its onCreate, so nothing is left to do here.
     */
    public static void onApplicationCreate() {
    }
}
