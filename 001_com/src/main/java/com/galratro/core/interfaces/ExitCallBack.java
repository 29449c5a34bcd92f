/*
 * A callback with one method for each of two outcomes, and an implementation must supply both.
 */
package com.galratro.core.interfaces;

public interface ExitCallBack {
    void onContinueGame();

    void onExitGame();
}
