/*
 * Reads the three flags from the intent the helper started it with, and shows or hides the close
 * control and the reminder to match. A submit runs the local checks and then the server check.
 * Every way out goes through end, which finishes the page and then tells AntiAddictionHelper.
 */
package com.dorvolin.sdk.module.antiaddction;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.layout.InputValidator;
import com.dorvolin.sdk.layout.MessageUtil;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.module.login.LoginManager;
import com.dorvolin.sdk.network.api.response.BaseResponse;
import com.dorvolin.sdk.network.api.response.LoginResponse;

/**
 * The real-name dialog: the user's name and ID number, checked by the server. Where the check is
 * not forced, the user may close it and go on unverified.
 */
public class RealNameVerifyActivity extends Activity implements View.OnClickListener {
    private boolean force, fromLogin;
    private EditText nameInput, idCardInput;
    private View submitButton, closeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside does not close the dialog, so close, back and a server success all pass
        // through end and the helper always hears the outcome.
        setFinishOnTouchOutside(false);
        setContentView(ResourceUtil.getLayoutId(this, "com_dorvolin_dialog_real_name_verify"));
        force = getIntent().getBooleanExtra(AntiAddictionHelper.KEY_FORCE, false);
        fromLogin = getIntent().getBooleanExtra(AntiAddictionHelper.KEY_FROM_LOGIN, false);
        boolean remind = getIntent().getBooleanExtra(AntiAddictionHelper.KEY_SHOW_GAME_EXPERIENCE_REMIND, false);
        nameInput = (EditText) findView("et_real_name");
        idCardInput = (EditText) findView("et_id_card");
        submitButton = findView("btn_submit");
        closeView = findView("tv_close");
        // A forced check hides the close control, leaving a server success as the only way out.
        closeView.setVisibility(force ? View.GONE : View.VISIBLE);
        // The reminder appears only when the check is not forced.
        findView("tv_game_experience_remind").setVisibility(remind && !force ? View.VISIBLE : View.GONE);
        submitButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    private View findView(String idName) {
        return findViewById(ResourceUtil.getId(this, idName));
    }

    @Override
    public void onClick(View v) {
        // Close counts as a skip: end(null) lets the login go on unverified.
        if (v == closeView) {
            end(null);
            return;
        }
        String name = nameInput.getText().toString().trim();
        String idCard = idCardInput.getText().toString().trim();
        // The name is checked for emptiness only. The ID number must match the saved rule, and any
        // non-empty value passes when no rule is saved.
        if (name.isEmpty()) {
            MessageUtil.show(this, ResourceUtil.getString(this, "com_dorvolin_toast_real_name_empty"));
            return;
        }
        if (!InputValidator.isValidIdCard(this, idCard)) {
            MessageUtil.show(this, ResourceUtil.getString(this, "com_dorvolin_toast_id_card_error"));
            return;
        }
        // On failure nothing is done here, so the dialog stays open and the user can try again.
        LoginManager.getInstance().verifyIdCard(this, name, idCard, new LoginCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The response is cast to LoginResponse, because onVerifyEnd reads age, underage
                // and verification from it.
                end((LoginResponse) baseResponse);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When forced, back is ignored, so the dialog cannot be left without verifying.
        if (!force) end(null);
    }

    private void end(LoginResponse verified) {
        // finish only schedules the close, so the activity is still valid as the context
        // onVerifyEnd uses for preferences and getApplication.
        finish();
        AntiAddictionHelper.getInstance().onVerifyEnd(this, verified, fromLogin);
    }
}
