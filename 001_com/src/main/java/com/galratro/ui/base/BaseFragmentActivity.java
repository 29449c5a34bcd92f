/*
 * Base for the SDK's activities: subclasses declare the three init hooks and call them from
 * onCreate in the order they need.
 */
package com.galratro.ui.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The union SDK's activities. Each calls its own initVariable, initView and initListener once its
 * content is set.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    protected abstract void initView();

    protected abstract void initVariable();

    protected abstract void initListener();

    /**
     * Empty default, so subclasses can call super.onClick.
     */
    @Override
    public void onClick(View v) {
    }
}
