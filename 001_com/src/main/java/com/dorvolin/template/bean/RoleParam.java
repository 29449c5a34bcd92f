/*
 * Extends the release RoleParam with a single flag.
 */
package com.dorvolin.template.bean;

/**
 * The inner layer's role data: the release role data, and whether the report came from the H5
 * game.
 */
public class RoleParam extends com.dorvolin.release.bean.RoleParam {
    /**
     * False unless something sets it, and nothing in this class does.
     */
    private boolean fromH5;

    public boolean isFromH5() {
        return fromH5;
    }
}
