/*
 * Asks the player to confirm leaving the game. Each way out of the screen ends in onClick, which
 * finishes the activity and calls one of the two methods of the registered exit callback.
 */
package com.galratro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.galratro.core.common.CommonCallbacks;
import com.galratro.core.res.UIManager;

/**
 * The SDK's exit confirmation (InvokeUi.invokeExit): "continue" (or Back) and "quit" close it and
 * tell the ExitCallBack that UnionSDK.exit registered.
 */
public class ExitActivity extends Activity implements View.OnClickListener {
    private View continueBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_activity_exit"));
        // A touch outside does not finish the activity, so the screen closes through onClick and
        // the callback hears an answer.
        setFinishOnTouchOutside(false);
        continueBtn = findViewById(UIManager.getID(this, "zk_exit_btn_continue"));
        continueBtn.setOnClickListener(this);
        findViewById(UIManager.getID(this, "zk_exit_btn_quit")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity finishes first, and the callback then runs while it is already closing.
        finish();
        if (v == continueBtn) {
            CommonCallbacks.getInstance().getExitCallBack().onContinueGame();
        } else {
            CommonCallbacks.getInstance().getExitCallBack().onExitGame();
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as continue, so the game keeps running.
        onClick(continueBtn);
    }
}
