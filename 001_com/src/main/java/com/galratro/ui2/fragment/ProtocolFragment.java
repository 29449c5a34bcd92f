/*
 * Shows the user agreement page in a web view; the page is loaded once the base class calls
 * initVariable.
 */
package com.galratro.ui2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.release.config.ServerSetting;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui.base.BaseWebView;

public class ProtocolFragment extends BaseFragment {

    private Context mContext;
    private View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_res2_fragment_protocol"),container,false);
        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initVariable() {
        // The fixed address passes through ServerSetting.redirect, and only the URL that returns
        // is logged at debug level and loaded into the BaseWebView from the layout.
        String url = ServerSetting.redirect("https://sdk.example/page/agreement.html");
        LogUtil.d("url="+url);
        ((BaseWebView) view.findViewById(UIManager.getID(mContext, "zk_res2_common_webview")))
                .loadUrl(url);
    }

    @Override
    protected void initListener() {

    }
}
