/*
 * Singleton, through BaseInstance, whose startGame records the application context, opens the main
 * activity and finishes the launcher.
 */
package my.alvinex.common.update;

import android.app.Activity;
import android.content.Intent;

import my.alvinex.common.update.manager.instance.BaseInstance;

/**
 * Starts the game from the launcher. This build ships its resources whole, so there is no update
 * step before the main activity.
 */
public class UpdateManager extends BaseInstance {

    public static UpdateManager getInstance() {
        return BaseInstance.getInstance(UpdateManager.class);
    }

    public void startGame(Activity activity, Class<? extends Activity> mainActivityClass, String name) {
        // Keeps the application context rather than the activity, which is about to finish.
        context = activity.getApplicationContext();
        activity.startActivity(new Intent(activity, mainActivityClass));
        // Finishing after the start means that Back from the main activity does not return to the
        // launcher.
        activity.finish();
    }
}
