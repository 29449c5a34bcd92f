/*
 * Shows how to reach customer service for a password reset, adding the service contacts to the
 * layout's text when SdkServiceInfoManager has them.
 */
package com.galratro.ui2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratro.core.common.bean.FeedbackInfo;
import com.galratro.core.manager.SdkServiceInfoManager;
import com.galratro.core.res.UIManager;
import com.galratro.ui.base.BaseFragment;

/**
 * Forgotten password: the customer service that resets it, from the SDK's service info.
 */
public class ForgetPasswordFragment extends BaseFragment {
    private View view;
    private TextView serviceTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks its views up after onCreateView returns.
        view = inflater.inflate(UIManager.getLayout(getContext(), "zk_res2_fragment_forget_password"), container, false);
        return view;
    }

    @Override
    protected void initView() {
        serviceTv = view.findViewById(UIManager.getID(getContext(), "zk_res2_tv_service"));
    }

    @Override
    protected void initVariable() {
        FeedbackInfo feedbackInfo = SdkServiceInfoManager.getInstance().getFeedbackInfo();
        // Without service info the label keeps only its layout text.
        if (feedbackInfo != null) {
            // Appended, so the layout text stays first. QQ ["1","2"] adds the line "QQ: 1, 2".
            serviceTv.append("\nQQ: " + TextUtils.join(", ", feedbackInfo.getQq())
                    + "\n电话: " + TextUtils.join(", ", feedbackInfo.getTel())
                    + "\n" + feedbackInfo.getTime_range());
        }
    }

    @Override
    protected void initListener() {
    }
}
