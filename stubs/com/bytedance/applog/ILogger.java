/*
 * Stand-in for the ByteDance AppLog attribution SDK (outside code, not served by a registry).
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
