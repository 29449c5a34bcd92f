package com.dorvolin.sdk.module.login.fragment;

import android.app.Fragment;

/**
 * The password recovery page. It comes with part 2 of the SSWL channel; until then
 * the login page does not open it.
 */
public class RetrievePwdFragment extends Fragment {
}
