/*
 * Stand-in for the Tencent GDT user-action SDK (outside code, not served by a registry).
 */
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
