/*
 * Process-wide holder for the SDK's debug log and for the two assist dialogs. Log lines build up
 * in sdkLog and are pushed to the log dialog once one has been created. showAssistEnterDialog asks
 * for the code, except after the log dialog has been shown once, when it opens that dialog
 * directly.
 */
package com.galratro.ui.assist;

import android.content.Context;

public class AssistHelper {
    private static AssistHelper instance = null;
    private AssistEnterDialog assistEnterDialog;
    private AssistDialog assistDialog;
    private boolean isShow = false;
    private String sdkLog = "";

    /**
     * Created on the first call, with the null check repeated inside the class lock so that two
     * racing callers build only one instance.
     */
    public static AssistHelper getInstance() {
        if (instance == null) {
            synchronized (AssistHelper.class) {
                if (instance == null) {
                    instance = new AssistHelper();
                }
            }
        }
        return instance;
    }

    public void setLog(String log) {
        // Each entry gets a newline in front, so the log starts with an empty line: setLog("a")
        // and then setLog("b") give "\na\nb".
        sdkLog = sdkLog + "\n" + log;
        if (assistDialog == null) {
            return;
        }
        // Exceptions from the dialog, such as a text view that is not yet created before onCreate,
        // are printed and not passed back to the code that logged the line.
        try {
            assistDialog.setLog(sdkLog);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAssistEnterDialog(Context context) {
        if (isShow) {
            showAssistDialog(context);
            return;
        }
        assistEnterDialog = new AssistEnterDialog(context);
        if (!assistEnterDialog.isShowing()) {
            assistEnterDialog.show();
            if (isShow) {
                assistEnterDialog.setText();
            }
        }
    }

    public void showAssistDialog(Context context) {
        // A new dialog is built on every call, so assistDialog always points to the most recent
        // one, which receives later setLog updates.
        assistDialog = new AssistDialog(context);
        if (!assistDialog.isShowing()) {
            assistDialog.show();
            isShow = true;
        }
    }

    public String getLog() {
        return sdkLog;
    }

}
