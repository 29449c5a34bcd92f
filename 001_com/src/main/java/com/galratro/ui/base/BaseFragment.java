/*
 * Base for the SDK's fragment screens. It runs the three init hooks in a fixed order once the view
 * exists. setTreaty turns an agreement label into clickable parts.
 */
package com.galratro.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sdk.invoke.InvokeUi;

/**
 * The union SDK's screens: a fragment finds its views and sets its listeners once its view is
 * made (initView, initVariable, then initListener).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected abstract void initView();

    protected abstract void initVariable();

    protected abstract void initListener();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView runs first, so initVariable and initListener can use the views it found.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initVariable();
        initListener();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Makes the agreement text work: its 《...》 parts open the user agreement, the rest ticks the
     * agreement box.
     */
    protected void setTreaty(final Context context, final CheckBox agreementChk, TextView protocolTv) {
        String text = protocolTv.getText().toString();
        SpannableString treaty = new SpannableString(text);
        // For "我已阅读《用户协议》和《隐私政策》" plainEnd is 4, so only the first four characters tick the box.
        // With no 《 the whole text ticks it. Text that starts with 《 gets no ticking part.
        int plainEnd = text.indexOf('《') < 0 ? text.length() : text.indexOf('《');
        if (plainEnd > 0) {
            treaty.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    agreementChk.toggle();
                }
            }, 0, plainEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Each 《 opens a span that ends just after the next 》. Every bracketed part opens page
        // type 12 in the container activity. Text between bracketed parts gets no span.
        for (int start = text.indexOf('《'); start >= 0; start = text.indexOf('《', start + 1)) {
            treaty.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    InvokeUi.invokeFragmentCommonContainer(context, 12);
                }
            }, start, text.indexOf('》', start) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        protocolTv.setText(treaty);
        // Without LinkMovementMethod the TextView passes no taps to its ClickableSpans.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
