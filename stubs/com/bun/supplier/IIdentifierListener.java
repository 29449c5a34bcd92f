/*
 * Stand-in for the MSA / miit mdid device-id library (outside code, not served by a registry).
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
