/*
 * Abstract activity that registers itself as the static instance on creation and then runs the
 * subclass's initOnCreate. The subclass supplies the login, payment, account and report entry
 * points. Results flow back through sendCallback and sendOpenQuitWndCallback, and both do nothing
 * while no listener is set.
 */
package my.alvinex.common;

import android.app.Activity;
import android.os.Bundle;

import my.alvinex.common.event.CallbackType;

/**
 * The game's main activity: the bridge that the game script drives. The script calls the entry
 * points below on the live activity ({@link #instance}) and hears back through
 * {@link #scriptListener}, which the game engine (a host that is not here) sets.
 */
public abstract class MainActivityBase extends Activity {

    /** The game script's side of the bridge. */
    public interface ScriptListener {
        void onCallback(CallbackType type, String data);

        void onOpenQuitWnd();
    }

    public static MainActivityBase instance;
    public static ScriptListener scriptListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is set before initOnCreate, so code running inside initOnCreate can already
        // reach it.
        instance = this;
        initOnCreate();
    }

    @Override
    protected void onDestroy() {
        // Clears the instance only while it still points here. A newer activity created before
        // this one is destroyed therefore stays registered.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    public abstract void initOnCreate();

    public abstract void login();

    public abstract void login(String guestUid);

    public abstract void logout();

    public abstract void logoutAccount();

    public abstract void changeAccount();

    public abstract void pay(String json);

    public abstract void submitExtendData(String data);

    public abstract int getApkChannelID();

    public abstract int getApkPlatformID();

    /** Hands an SDK result to the game script; data may be null. */
    public void sendCallback(CallbackType type, String data) {
        if (scriptListener != null) scriptListener.onCallback(type, data);
    }

    /** Tells the game script to open its own quit window. */
    public void sendOpenQuitWndCallback() {
        if (scriptListener != null) scriptListener.onOpenQuitWnd();
    }
}
