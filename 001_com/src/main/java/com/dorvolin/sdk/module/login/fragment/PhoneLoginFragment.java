package com.dorvolin.sdk.module.login.fragment;

import android.app.Fragment;

/**
 * The phone and SMS-code login page. It comes with part 2 of the SSWL channel; until then
 * the login page does not open it.
 */
public class PhoneLoginFragment extends Fragment {
    public void setBackVisibility(int visibility) {
    }
}
