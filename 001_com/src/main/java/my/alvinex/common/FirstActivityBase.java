/*
 * Calls EnterGame on every onCreate, after super.onCreate, including when the activity is
 * re-created.
 */
package my.alvinex.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: once created it enters the game.
 */
public abstract class FirstActivityBase extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnterGame();
    }

    public abstract void EnterGame();
}
