/*
 * Base DialogFragment that inflates a shared frame and hands its content container to the
 * subclass's initView. Its back button dismisses the dialog through onClick.
 */
package com.galratro.ui2.activity.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratro.core.res.UIManager;

/**
 * The union SDK's dialogs: a frame with a title bar (its back button closes the dialog), a
 * divider and the content, which initView inflates into the container.
 */
public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {
    protected View rl_titlebar;
    protected View split_line;
    protected View btn_back;

    public abstract void initView(View root, ViewGroup container);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the system title, so only the layout's title bar shows. Theme 0
        // keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; DialogFragment adds the returned view to its window itself.
        View root = inflater.inflate(UIManager.getLayout(getActivity(), "zk_res2_dialog_base"), container, false);
        rl_titlebar = root.findViewById(UIManager.getID(getActivity(), "zk_res2_rl_titlebar"));
        split_line = root.findViewById(UIManager.getID(getActivity(), "zk_res2_split_line"));
        btn_back = root.findViewById(UIManager.getID(getActivity(), "zk_res2_btn_back"));
        // Subclasses that override onClick must call super to keep the back button working.
        btn_back.setOnClickListener(this);
        // The title bar fields are already set, so a subclass's initView can hide rl_titlebar or
        // split_line.
        initView(root, (ViewGroup) root.findViewById(UIManager.getID(getActivity(), "zk_res2_flyt_dialog_container")));
        return root;
    }

    /** Whether back and a touch outside close the dialog. */
    public void setWindowCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            dismiss();
        }
    }
}
