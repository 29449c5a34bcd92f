/*
 * Stand-in for the Tencent GDT user-action SDK (outside code, not served by a registry): what the
 * app lets the SDK read of the device.
 */
package com.qq.gdt.action;

public abstract class PrivateController {
    public abstract String getDevImei();

    public abstract boolean isCanUsePhoneState();
}
