/*
 * Asks for an access code before the log dialog can be opened. The typed text is trimmed and
 * compared with pwd. On a match this dialog dismisses itself and asks AssistHelper to show
 * AssistDialog. On a mismatch the dialog stays open and shows no message, and the cancel button
 * only dismisses.
 */
package com.galratro.ui.assist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.galratro.core.res.UIManager;

public class AssistEnterDialog extends Dialog {
    private Context mContext;
    private EditText editText;
    private Button button;
    private Button button_cancel;
    /**
     * The only input the confirm button accepts; setText also writes this value into the input
     * field.
     */
    String pwd = "rocket@8103";


    public AssistEnterDialog(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置透明背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().setDimAmount(0);
        }
        initView();
    }

    private void initView() {
        setContentView(
                UIManager.getLayout(mContext, "zk_dialog_assist_enter"));
        editText = findViewById( UIManager.getID(mContext, "zk_dialog_assist_enter_et"));
        button = findViewById(UIManager.getID(mContext, "zk_dialog_assist_enter_btn"));
        button_cancel = findViewById(UIManager.getID(mContext, "zk_dialog_assist_enter_btn_cancel"));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means spaces before or after the typed code don't prevent a match, and
                // TextUtils.equals copes with null on either side.
                String code = editText.getText().toString().trim();
                if (TextUtils.equals(code, pwd)) {
                    // Dismissed before the log dialog is shown, so the log dialog replaces this
                    // one instead of opening on top of it.
                    AssistEnterDialog.this.dismiss();
                    AssistHelper.getInstance().showAssistDialog(mContext);
                }
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssistEnterDialog.this.dismiss();
            }
        });
    }

    /**
     * Writes pwd into the field on the UI thread. editText only exists after onCreate, so this has
     * to follow show().
     */
    public void setText() {
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.setText(pwd);
            }
        });
    }


}
