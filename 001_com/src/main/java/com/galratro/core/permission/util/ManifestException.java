/*
 * Unchecked exception whose message names a permission missing from the manifest, or says none are
 * registered when given null.
 */
package com.galratro.core.permission.util;

public class ManifestException extends RuntimeException {

    /**
     * Package-private, so only code in this package can construct it.
     */
    ManifestException(String permission) {
        super((permission == null)
                ? "No permissions are registered in the manifest file"
                : (permission + ": Permissions are not registered in the manifest file"));
    }
}
