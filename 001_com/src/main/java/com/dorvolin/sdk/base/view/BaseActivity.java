/*
 * Hosts SDK pages as fragments in one full-screen FrameLayout whose id is generated at creation.
 * showFragment swaps the page, and onBackPressed walks back through the pages that were pushed
 * onto the back stack.
 */
package com.dorvolin.sdk.base.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An activity that shows one page (fragment) at a time; back goes to the page before, and closes
 * the activity from the first.
 */
public class BaseActivity extends Activity {
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);
    }

    public void showFragment(Fragment fragment, String tag) {
        showFragment(fragment, tag, true);
    }

    /** A page left out of the back stack cannot be gone back to. */
    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) transaction.addToBackStack(tag);
        // commitAllowingStateLoss lets a page change run even after the activity's state was
        // saved, where commit would throw. Such a change can be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Only pages pushed with addToBackStack are counted. Popping the last entry would leave an
        // empty container, so when one entry is left the activity finishes instead.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
