/*
 * Static helpers that inflate a layout resource with no parent through an Activity's
 * LayoutInflater, and show a short Toast.
 */
package com.talronia.msdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ViewUtils {
    public static View inflate(Activity activity, int layout){
        return activity.getLayoutInflater().inflate(layout, null);
    }
    public static View inflate(Context context, int layout){
        // Casts the context, so a Context that is not an Activity throws ClassCastException.
        return ((Activity)context).getLayoutInflater().inflate(layout, null);
    }
    public static void showToast(Context context,String words){
        Toast.makeText(context,words,Toast.LENGTH_SHORT).show();
    }
}
