/*
 * Lists the only two events; the script sees them by their constant names as written.
 */
package my.alvinex.common.event;

/**
 * The events sent to the game script through MainActivityBase.sendCallback.
 */
public enum CallbackType {
    loginSuccess,
    logout
}
