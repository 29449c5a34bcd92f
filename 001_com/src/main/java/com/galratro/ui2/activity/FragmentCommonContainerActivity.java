/*
 * Reads the "type" extra once in initView, creates the matching fragment and places it in the
 * single container. setExBindPhoneFragment later swaps in the bind page the same way.
 */
package com.galratro.ui2.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galratro.core.res.UIManager;
import com.galratro.ui.base.BaseFragmentActivity;
import com.galratro.ui.floatview.BecomeAFullMemberFragment;
import com.galratro.ui.floatview.DisBindPhoneFragment;
import com.galratro.ui.floatview.ExBindPhoneFragment;
import com.galratro.ui2.fragment.AccountRegisterFragment;
import com.galratro.ui2.fragment.BindIDCardFragment;
import com.galratro.ui2.fragment.ForgetPasswordFragment;
import com.galratro.ui2.fragment.PhoneRegisterFragment;
import com.galratro.ui2.fragment.ProtocolFragment;

/**
 * Hosts one of the SDK's pages, chosen by the int extra "type": 10 account register, 11 phone
 * register, 12 user agreement, 14 real name (extras "access_token", "user_id"), 15 guest to full
 * account, 16 forgotten password, 17 change of the bound phone (extra "tel"; the unbind step hands
 * on to the bind step).
 */
public class FragmentCommonContainerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_res2_activity_common_container"));
        initVariable();
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        Fragment fragment;
        // A missing extra gives 0. That and any unlisted number, such as 13, finish the activity
        // without showing a page.
        switch (getIntent().getIntExtra("type", 0)) {
            case 10:
                fragment = new AccountRegisterFragment();
                break;
            case 11:
                fragment = new PhoneRegisterFragment();
                break;
            case 12:
                fragment = new ProtocolFragment();
                break;
            case 14:
                fragment = new BindIDCardFragment();
                break;
            case 15:
                fragment = new BecomeAFullMemberFragment();
                break;
            case 16:
                fragment = new ForgetPasswordFragment();
                break;
            case 17:
                fragment = new DisBindPhoneFragment();
                break;
            default:
                finish();
                return;
        }
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        // replace keeps one page in the container. commitAllowingStateLoss does not throw if the
        // state is already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(UIManager.getID(this, "zk_res2_flyt_common_container"), fragment).commitAllowingStateLoss();
    }

    /** The bound phone is unbound: the page to bind the new one. */
    public void setExBindPhoneFragment(String disBindCode, String phone) {
        // Nothing is added to the back stack, so Back leaves the activity instead of returning to
        // the unbind page.
        ExBindPhoneFragment exBindPhoneFragment = new ExBindPhoneFragment();
        exBindPhoneFragment.setDisBindCode(disBindCode, phone);
        showFragment(exBindPhoneFragment);
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initListener() {
    }
}
