/*
 * Stand-in for the wrapped talronia account SDK (com.talronia.sdk.*), which is outside code: the
 * listener its calls answer through.
 */
package com.talronia.sdk.core;

import android.os.Bundle;

public interface YXSDKListener {
    void onSuccess(Bundle data);

    void onFailture(int code, String msg);
}
