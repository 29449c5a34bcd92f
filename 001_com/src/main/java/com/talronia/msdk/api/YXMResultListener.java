/*
 * Reports the outcome of facade and platform calls; every failure sent by the shown code uses code
 * -1.
 */
package com.talronia.msdk.api;

import android.os.Bundle;

public interface YXMResultListener {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
