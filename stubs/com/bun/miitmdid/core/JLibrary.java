/*
 * Stand-in for the MSA / miit mdid device-id library (outside code, not served by a registry).
 * It answers as a device without that service would.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    /**
     * This method is empty here, while the MSA library sets itself up in this call.
     */
    public static void InitEntry(Context context) {
    }
}
