/*
 * A single task with no arguments and no result, run through execute.
 */
package com.dorvolin.release.dex;

public interface Action {
    void execute();
}
