/*
 * Builds a loading dialog whose style, layout, spinner view and animation are all looked up by
 * resource name through ResUtil. Builder.create inflates the layout, starts a linear-paced
 * animation on the spinner and returns a dialog that ignores outside touches but can still be
 * dismissed with back. The resource names must exist in the host package for create to work.
 */
package com.dorvolin.release.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.dorvolin.release.utils.ResUtil;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public static class Builder {

        private Context context;
        private ImageView loadingCircle;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog and inflates a new layout; the builder keeps only the last
         * spinner view it made.
         */
        public LoadingDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LoadingDialog dialog = new LoadingDialog(context, ResUtil.getStyleId(context, "com_dorvolin_dialog_style"));
            View layout = inflater.inflate(ResUtil.getLayoutId(context, "com_dorvolin_dialog_loading"), null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The cast requires the view with this name to be an ImageView, or create throws.
            this.loadingCircle = (ImageView) layout.findViewById(ResUtil.getViewId(context, "com_dorvolin_loading_circle"));
            Animation anim = AnimationUtils.loadAnimation(context, ResUtil.getAnimId(context, "com_dorvolin_loading_anim"));
            // A linear interpolator keeps the spin at constant speed instead of easing in and out
            // on each repeat.
            anim.setInterpolator(new LinearInterpolator());
            // Clears any earlier animation on the view before starting this one, so only one runs.
            loadingCircle.clearAnimation();
            loadingCircle.startAnimation(anim);
            dialog.setCanceledOnTouchOutside(false);
            // Back still cancels the dialog even though touches outside it are ignored.
            dialog.setCancelable(true);
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
