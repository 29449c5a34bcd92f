/*
 * Gives SDK pages a fixed setup order in onCreateView, plus helpers that look up views and strings
 * by resource name through ResourceUtil. Page changes and going back are handed to the hosting
 * BaseActivity, so a page must be hosted by one.
 */
package com.dorvolin.sdk.base.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.sdk.layout.ResourceUtil;

/**
 * A page of a BaseActivity: reads its data, inflates its layout, finds its views by name and sets
 * its listeners, in that order.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View mView;

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected void initArguments() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    public String getTitle() {
        return "";
    }

    /**
     * Defaults to the title, which is "" unless a page overrides getTitle.
     */
    public String getPageName() {
        return getTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData and initArguments run before inflation, so mView is not yet set there; findView
        // can only be used from initViews on.
        initData();
        initArguments();
        mView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        initListeners();
        return mView;
    }

    /** The view with that id name, or null when the layout has none. */
    public View findView(String idName) {
        int id = ResourceUtil.getId(getActivity(), idName);
        return id == 0 ? null : mView.findViewById(id);
    }

    public View getContentView() {
        return mView;
    }

    public String getString(String resName) {
        return ResourceUtil.getString(getActivity(), resName);
    }

    /**
     * Casts the host to BaseActivity, so this throws ClassCastException in any other activity. The
     * new page is pushed onto the back stack.
     */
    public void switchFragment(Fragment fragment, String tag) {
        ((BaseActivity) getActivity()).showFragment(fragment, tag);
    }

    public void goBack() {
        getActivity().onBackPressed();
    }

    /** Leaves this page: back to the page before, or closes the activity from its first page. */
    public void closePage() {
        goBack();
    }
}
