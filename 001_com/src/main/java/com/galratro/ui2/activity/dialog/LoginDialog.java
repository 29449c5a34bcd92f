/*
 * Shows a one-tap login screen for a remembered account. The account field is prefilled from the
 * SDK's account info, falling back to the current user's account. The enter button requests an
 * authorize code through AccountManager and passes the result to
 * CoreSDK.sGetAuthorizeCodeInnerCallback. Tapping the account row toggles a drop-down PopupWindow
 * listing the SDK's saved users, and picking one fills the field. The other-login link opens the
 * main UI through InvokeUi and closes this dialog.
 */
package com.galratro.ui2.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sdk.invoke.InvokeUi;
import com.galratro.core.CoreSDK;
import com.galratro.core.common.bean.AuthorizeResult;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.core.utils.UiUtil;

import java.util.List;

public class LoginDialog extends BaseDialog implements AdapterView.OnItemClickListener{
    private EditText accountEtx;
    private LinearLayout accountLlyt;
    private Button enterGameBtn;
    private ListView accountLv;
    private List<UserInfo> userInfos ;
    private TextView tvOtherLogin;
    private PopupWindow popupWindow;
    private UserDao userDao;
    private AccountManager mAccountManager;

    /**
     * Records whether the drop-down is open; chooseAccount reads it to decide between closing and
     * opening.
     */
    private Boolean isPopupWindowShow = false;

    @Override
    public void initView(View root, ViewGroup container) {
        LayoutInflater.from(root.getContext()).inflate(UIManager.getLayout(root.getContext(),"zk_res2_fragment_login"), container, true);
        // The title bar and split line come from BaseDialog and are hidden on this screen.
        rl_titlebar.setVisibility(View.GONE);
        split_line.setVisibility(View.GONE);
        initInner(root);
        // Not cancelable, so back presses and outside taps do not close it. It closes on login
        // success or through the other-login link.
        setCancelable(false);
    }


    private void initInner(View root) {
        accountEtx = (EditText) root.findViewById(UIManager.getID(root.getContext(),"zk_res2_etx_account"));
        enterGameBtn = (Button) root.findViewById(UIManager.getID(root.getContext(),"zk_res2_btn_login"));
        tvOtherLogin = (TextView) root.findViewById(UIManager.getID(root.getContext(),"zk_res2_other_login"));
        accountLlyt = (LinearLayout) root.findViewById(UIManager.getID(root.getContext(),"zk_res2_llyt_login_account"));

        userDao = UserDao.getInstance(getActivity());
        mAccountManager = new AccountManager();
        // Writes true to the remember-password preference every time the view is built.
        PreferenceUtil.putBoolean(root.getContext(), "is_remember_password",true);
       // The U value from the account info wins when it is non-empty; otherwise the current user's
       // account is shown.
       String account =  CoreSDK.getInstance().getLogicAction().getAccountInfo().getU();
        if(TextUtils.isEmpty(account)){
            accountEtx.setText(CoreSDK.getInstance().getLogicAction().getCurrUserInfo().getUserAccount());
        }else{
            accountEtx.setText(account);
        }

        accountLlyt.setOnClickListener(this);
        enterGameBtn.setOnClickListener(this);
        tvOtherLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == accountLlyt.getId()) {
            chooseAccount();
        } else if (id == enterGameBtn.getId()) {
            login();
        } else if (id == tvOtherLogin.getId()) {
            new InvokeUi().invokeMain(v.getContext(), null);
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A drop-down still open when the dialog closes goes with it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes the drop-down and clears the flag, so the next tap on the row
        // opens it rather than trying to close it.
        if (hidden && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            isPopupWindowShow = false;
        }
    }

    private void login() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserAccount(accountEtx.getText().toString());
        // The password is a fixed string rather than user input; only the account comes from the
        // field.
        userInfo.setPassword("★★★★★★");
        UiUtil.showProgressDialog(getActivity());
        mAccountManager.getAuthorizeCode(getActivity(), userInfo, 1, new UnionCallBack<AuthorizeResult>() {
            @Override
            public void onSuccess(AuthorizeResult authorizeResult) {
                CoreSDK.sGetAuthorizeCodeInnerCallback.onSuccess(authorizeResult);
                // From API level 12 on, dismissAllowingStateLoss avoids an IllegalStateException
                // if the callback arrives after the activity has saved its state. Older versions
                // use plain dismiss.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    dismissAllowingStateLoss();
                } else {
                    dismiss();
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the dialog stays open, and the message goes only to the inner
                // callback.
                CoreSDK.sGetAuthorizeCodeInnerCallback.onFailure(msg);
            }
        });
    }

    private void chooseAccount() {
        // A second tap while the list is open closes it and returns, which makes the row a toggle.
        if (null != popupWindow && isPopupWindowShow) {
            isPopupWindowShow = false;
            popupWindow.dismiss();
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard so it does not cover the drop-down.
        imm.hideSoftInputFromWindow(accountLlyt.getWindowToken(), 0);
        // Re-read on every opening, so the adapter shows the current saved users.
        userInfos = CoreSDK.getInstance().getLogicAction().getUserInfos();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(UIManager.getLayout(getView().getContext(), "zk_res2_lv_account"), null);
        accountLv = (ListView) view.findViewById(UIManager.getID(getView().getContext(), "zk_res2_lv_account"));
        accountLv.setVerticalScrollBarEnabled(false);
        accountLv.setAdapter(new AccountAdapter(getView().getContext()));
        accountLv.setOnItemClickListener(this);
        // Shows at most three rows: times is the user count when under 4, else 3. Each row takes
        // the account row's height plus 2 px. For example, with a row height of 100, two users
        // give 2*100 + 2*2 = 204 px, and five users give 3*100 + 6 = 306 px, with the rest
        // scrolling. With no users the height is 0.
        double times = userInfos.size() < 4 ? userInfos.size() : 3;
        popupWindow = new PopupWindow(view, accountLlyt.getWidth(),(int) (accountLlyt.getHeight() * times + 2 * times));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        int[] location = new int[2];
        accountLlyt.getLocationOnScreen(location);
        popupWindow.showAsDropDown(accountLlyt);
        isPopupWindowShow = true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The chosen account is read from the tapped row's text rather than from userInfos.
        TextView itemTV = (TextView) view.findViewById(UIManager.getID(view.getContext(), "zk_res2_tv_item"));
        accountEtx.setText(itemTV.getText());
        popupWindow.dismiss();
        isPopupWindowShow = false;
    }


    /**
     * Reads the outer userInfos field, so it reflects the list loaded in chooseAccount. getItem
     * returns the account string, and the position doubles as the item id.
     */
    private class AccountAdapter extends BaseAdapter{
        private Context context;
        public AccountAdapter(Context context){
            this.context = context;
        }

        @Override
        public View  getView (int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, and its text comes from userInfos at the same
            // position.
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View root = inflater.inflate(UIManager.getLayout(context,"zk_res2_tv_lv_account_item"),null);
            TextView itemTV = (TextView) root.findViewById(UIManager.getID(context,"zk_res2_tv_item"));
            itemTV.setText(userInfos.get(i).getUserAccount());
            root.setBackgroundResource(UIManager.getDrawable(context,"zk_selector_lv_item_account"));
            return root;
        }

        @Override
        public int getCount() {
            return userInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return userInfos.get(i).getUserAccount();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }
}
