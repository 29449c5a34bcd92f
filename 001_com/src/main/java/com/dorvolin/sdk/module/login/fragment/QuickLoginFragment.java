package com.dorvolin.sdk.module.login.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.constants.SdkConstants2;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.layout.StorageUtil;
import com.dorvolin.sdk.module.login.LoginNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The accounts saved on this device: tapping one logs in with its saved password.
 */
public class QuickLoginFragment extends BaseFragment {
    private Map<String, String> savedAccountMap;
    private List<String> savedAccounts;
    private ListView accountListView;
    private View accountLoginText;

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(getContext(), "com_dorvolin_fragment_quick_login");
    }

    @Override
    protected void initData() {
        savedAccountMap = StorageUtil.getAccounts(getContext(), false);
        savedAccounts = new ArrayList<>(savedAccountMap.keySet());
    }

    @Override
    protected void initViews() {
        accountListView = (ListView) findView("lv_account");
        accountLoginText = findView("tv_go_account_login");
        accountListView.setAdapter(new ArrayAdapter<String>(getContext(),
                ResourceUtil.getLayoutId(getContext(), "com_dorvolin_layout_listview_item"), savedAccounts));
    }

    @Override
    protected void initListeners() {
        accountLoginText.setOnClickListener(this);
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String userName = savedAccounts.get(position);
                LoginNavigator.performLogin(getActivity(), userName, savedAccountMap.get(userName));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == accountLoginText) {
            switchFragment(new AccountLoginFragment(), SdkConstants2.ViewTag.accountLoginTag);
        }
    }
}
