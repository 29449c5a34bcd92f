/*
 * Lists the accounts StorageUtil keeps on the device and logs in with the one tapped. initData
 * loads a map from user name to saved password and copies its keys into the list the adapter
 * shows, so a row's position indexes both. An account with a password goes through
 * LoginNavigator.performLogin. One with an empty password is logged in through
 * LoginManager.tokenLogin, using the token from StorageUtil's phone accounts.
 */
package com.dorvolin.sdk.module.login.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.layout.StorageUtil;
import com.dorvolin.sdk.module.login.LoginManager;
import com.dorvolin.sdk.module.login.LoginNavigator;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.network.api.response.BaseResponse;
import com.dorvolin.sdk.network.api.response.LoginResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The accounts saved on this device: tapping one logs in with its saved password, or with its saved
 * token where it has none (phone and one-key accounts).
 */
public class QuickLoginFragment extends BaseFragment {
    /**
     * Maps user name to saved password; an empty string marks an account that is kept by token
     * instead.
     */
    private Map<String, String> savedAccountMap;
    /**
     * The same list object backs the adapter, so positions from the click listener index it
     * directly.
     */
    private List<String> savedAccounts;
    private ListView accountListView;
    private View accountLoginText;

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(getContext(), "com_dorvolin_fragment_quick_login");
    }

    @Override
    protected void initData() {
        savedAccountMap = StorageUtil.getAccounts(getContext(), true);
        // The list follows the map's key order, which is the order in which the rows appear.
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
                final String userName = savedAccounts.get(position);
                // With {"alice"="pw1", "bob"=""}, tapping alice logs in with pw1, while tapping
                // bob sends his saved phone-account token instead.
                if (!savedAccountMap.get(userName).isEmpty()) {
                    LoginNavigator.performLogin(getActivity(), userName, savedAccountMap.get(userName));
                    return;
                }
                final PageContainerActivity activity = (PageContainerActivity) getActivity();
                LoginManager.getInstance().tokenLogin(activity, userName, StorageUtil.getPhoneAccounts(activity).get(userName), new LoginCallback() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The saved password is empty on this path, so none is passed on.
                        activity.onLoginSuccess((LoginResponse) baseResponse, userName, "", false);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == accountLoginText) {
            switchFragment(new AccountLoginFragment(), SdkConstants.ViewTag.accountLoginTag);
        }
    }
}
