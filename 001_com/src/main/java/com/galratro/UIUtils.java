/*
 * Keeps one lazily created shared instance that holds a pay dialog reference, set and read through
 * plain accessors. A static helper turns a resource name and type into an id inside the app's own
 * package.
 */
package com.galratro;

import android.content.Context;

import com.galratro.ui.pay.PayDialog;

public class UIUtils {


    private static volatile UIUtils instance = null;

    public PayDialog payDialog;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static UIUtils getInstance() {
        if (instance == null) {
            synchronized (UIUtils .class) {
                if (instance == null) {
                    instance = new UIUtils();
                }
            }
        }
        return instance;
    }

    public void setPayDialog(PayDialog dialog){
        this.payDialog = dialog;
    }


    /**
     * Gives 0 when the lookup throws, and getIdentifier also gives 0 for an unknown name, so
     * callers can test for 0 either way.
     */
    public static  int getResourceId(Context context, String name, String type) {
        try {
            String packageName = context.getPackageName();
            return context.getResources().getIdentifier(name, type, packageName);
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public PayDialog getPayDialog(){
        return payDialog;
    }
}
