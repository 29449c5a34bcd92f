package com.dorvolin.sdk.module.login.fragment;

import android.app.Fragment;

/**
 * The dynamic-password step. It comes with part 2 of the SSWL channel; until then
 * the login page does not open it.
 */
public class DynamicLoginFragment extends Fragment {
}
