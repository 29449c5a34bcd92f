/*
 * Fetches the OAID through a device-identifier library and reports the outcome to an OaidCallback.
 * A lazily created singleton offers two steps: applicationInit runs the library's entry setup when
 * the application starts, and getOAid first checks that the library's classes are present, then
 * starts the lookup. Success arrives later through the library's listener. Failures can be
 * reported at once, from InitSdk's return code or from an exception, or later when the supplier is
 * null.
 */
package com.soltanor.sdk.oaid;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.galratro.core.interfaces.OaidCallback;

public class OaidUtil {
    private static OaidUtil instance = null;
    private String TAG = OaidUtil.class.getSimpleName();
    public static OaidUtil getInstance() {
        // Double-checked creation: the synchronized re-check makes sure that threads racing on the
        // first call build only one instance.
        if (instance == null) {
            synchronized (OaidUtil.class) {
                if (instance == null) {
                    instance = new OaidUtil();
                }
            }
        }
        return instance;
    }

    /**
     * applicationContext中初始化
     */
    public void applicationInit(Application application) {
        try {
            // Exceptions from the entry setup are printed and swallowed, so application startup
            // goes on.
            JLibrary.InitEntry(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取OAID
     */
    public void getOAid(Context ctx, OaidCallback callback) {
        // When the library's classes are missing, the callback fails at once and no library code
        // is called.
        if (isMsaAvailableAtRuntime()) {
            doGet(ctx, callback);
        } else {
            callback.onFailed("");
        }
    }

    private void doGet(Context ctx, OaidCallback callback) {
        try {
            int code = MdidSdkHelper.InitSdk(ctx, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    try {
                        // A null supplier counts as a failure. Anything thrown in this block,
                        // including from the callback itself, is printed and not passed on.
                        if (idSupplier == null) {
                            callback.onFailed("");
                            return;
                        }
                        callback.onSuccess(idSupplier.getOAID());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            // When the code is 0, this method reports nothing itself, so only the listener answers
            // the callback.
            String error = null;
            // Each non-zero code but the delayed result is reported through onFailed. Known codes
            // get a text, and others are sent as the number itself.
            if (code != 0) {
                switch (code) {
                    case 1008615:
                        error = "Reflection call error";
                        callback.onFailed(error);
                        break;
                    case MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT:
                        error = "Unsupported device";
                        callback.onFailed(error);
                        break;
                    case 1008611:
                        error = "Unsupported manufacturer";
                        callback.onFailed(error);
                        break;
                    case 1008613:
                        error = "Error loading configuration file";
                        callback.onFailed(error);
                        break;
                    case 1008610:
                        error = "Init error begin";
                        callback.onFailed(error);
                        break;
                    case 1008614:
                        // The id comes later through OnSupport, which answers the callback.
                        break;
                    default:
                        error = String.valueOf(code);
                        callback.onFailed(error);
                        break;
                }
            }
        } catch (Exception e) {
            // If InitSdk throws, the error is printed and reported through onFailed.
            e.printStackTrace();
            callback.onFailed(String.valueOf(e.getMessage()));
        }
    }

    private static boolean isMsaAvailableAtRuntime() {
        // Loading the class literal fails with NoClassDefFoundError when the library isn't
        // packaged, and that error becomes false instead of crashing.
        try {
            IIdentifierListener.class.getName();
            return true;
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }
}
