/*
 * Runs the account-and-password login screen: initData loads saved accounts and the optional
 * user-name argument, initViews uses both to prefill the field and choose between an in-field
 * dropdown icon and a separate more button, and initListeners wires clicks, touches and text
 * changes. initViews reads fields that initData sets, so prefill and dropdown only work if
 * initData has run first. A popup list of saved accounts and the soft keyboard are kept from
 * overlapping through a shared flag and a global layout listener. A valid login is handed to
 * LoginNavigator in "login" mode.
 */
package com.dorvolin.sdk.module.login.fragment;

import android.app.Instrumentation;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.layout.FeatureFlags;
import com.dorvolin.sdk.layout.InputValidator;
import com.dorvolin.sdk.layout.KeyboardUtil;
import com.dorvolin.sdk.layout.MessageUtil;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.layout.StorageUtil;
import com.dorvolin.sdk.layout.TouchUtil;
import com.dorvolin.sdk.module.login.LoginNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountLoginFragment extends BaseFragment {

    /**
     * Bundle key read in initData; its value is written into the account field by initViews when
     * non-empty.
     */
    public static final String ARG_USER_NAME = "user_name";

    private EditText accountInput, pwdInput;
    private Button loginButton;
    private TextView registerText, retrievePwdText, phoneLoginText;
    private View backView;

    /**
     * Applied to the back view only inside initViews, so setBackVisibility must be called before
     * the views are built to take effect.
     */
    private int backVisibility = View.VISIBLE;
    private String userNameArg;

    /**
     * Saved account names mapped to passwords; keys fill the dropdown list and a picked key's
     * value fills the password field.
     */
    private Map<String, String> savedAccountMap;
    private ListView accountListView;

    private LinearLayout accountContainer;

    /**
     * Stays null when storage returned no accounts, and initViews uses that null to decide whether
     * a dropdown control is offered at all.
     */
    private List savedAccounts;
    private ArrayAdapter<String> accountAdapter;
    private ImageView moreButton;
    private ImageView clearButton;
    /**
     * Built lazily on the first togglePopup call and reused after that.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(getContext(), "com_dorvolin_fragment_account_login");
    }

    @Override
    protected void initViews() {
        accountInput = (EditText) findView("et_account");
        pwdInput = (EditText) findView("et_pwd");
        backView = findView("tv_back");
        loginButton = (Button) findView("btn_login");
        retrievePwdText = (TextView) findView("tv_go_retrieve_pwd");
        registerText = (TextView) findView("tv_go_account_register");
        // INVISIBLE rather than GONE keeps the register link's space in the layout.
        if (!FeatureFlags.isRegisterEnabled()) {
            registerText.setVisibility(View.INVISIBLE);
        }
        // 是否有传递过来的信息进行填入
        if (!TextUtils.isEmpty(userNameArg)) {
            accountInput.setText(userNameArg);
        }
        backView.setVisibility(backVisibility);
        // 键盘监听
        setupKeyboardListener();
        moreButton = (ImageView) findView("iv_more");
        clearButton = (ImageView) findView("iv_clear");
        accountContainer = (LinearLayout) findView("ll_account");
        phoneLoginText = (TextView) findView("tv_go_phone_login");
        // clear 隐藏
        if (clearButton != null) {
            clearButton.setVisibility(View.GONE);
        }
        // 有弹起账号列表的按钮
        if (moreButton == null) {
            if (savedAccounts != null) {
                accountInput.setCompoundDrawablesWithIntrinsicBounds(
                        ResourceUtil.getDrawableId(getContext(), "com_dorvolin_icon_account1"), 0,
                        ResourceUtil.getDrawableId(getContext(), "com_dorvolin_icon_dropdown"), 0);
            } else {
                accountInput.setCompoundDrawablesWithIntrinsicBounds(
                        ResourceUtil.getDrawableId(getContext(), "com_dorvolin_icon_account1"), 0, 0, 0);
            }
        } else {
            if (savedAccounts != null) {
                // 外部按钮显示弹起账号列表
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True while the popup is open after it hid the keyboard; the layout listener then closes the
     * keyboard again if it reopens.
     */
    private boolean keyboardHiddenForList = false;
    /**
     * Starts at 0, so on the first layout pass the difference is negative and nothing is
     * dismissed.
     */
    private int lastWindowHeight = 0;

    private void setupKeyboardListener() {
        mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mView.getWindowVisibleDisplayFrame(rect);
                // Visible window height; it shrinks when the soft keyboard opens.
                int newWindowHeight = rect.bottom - rect.top;
                // A drop of more than 150 px counts as the keyboard opening, e.g. 1800 to 1000
                // gives 800; growth when it closes gives a negative difference and is ignored.
                if (lastWindowHeight - newWindowHeight > 150) {
                    // 打开键盘
                    if (keyboardHiddenForList) {
                        // The BACK key is sent from a background thread because sendKeyDownUpSync
                        // blocks until the event is handled.
                        new Thread() {
                            @Override
                            public void run() {
                                // 关闭键盘
                                new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                                keyboardHiddenForList = false;
                            }
                        }.start();
                    } else {
                        // A keyboard opening while the popup was not the one that hid it dismisses
                        // the popup so they do not overlap.
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                }
                // Recorded on every pass so the next comparison is against this layout, not the
                // first one.
                lastWindowHeight = newWindowHeight;
            }
        });
    }

    @Override
    protected void initData() {
        savedAccountMap = StorageUtil.getAccounts(getContext(), false);
        // With a null or empty map, accountListView and savedAccounts stay null and no dropdown is
        // created.
        if (savedAccountMap != null && savedAccountMap.size() > 0) {
            accountListView = new ListView(getContext());
            savedAccounts = new ArrayList(savedAccountMap.size());
            // List order follows the map's key iteration order.
            for (String key : savedAccountMap.keySet()) {
                savedAccounts.add(key);
            }
            // 创建ListView适配器
            accountAdapter = new ArrayAdapter<String>(getContext(),
                    ResourceUtil.getLayoutId(getContext(), "com_dorvolin_layout_listview_item"),
                    savedAccounts);
            // 设置为ListView的内容
            accountListView.setAdapter(accountAdapter);
        }
        // 参数传递处理
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getString yields null when the key is absent, which initViews treats as nothing to
            // prefill.
            userNameArg = arguments.getString(ARG_USER_NAME);
        }
    }


    @Override
    protected void initListeners() {
        registerText.setOnClickListener(this);
        retrievePwdText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        if (phoneLoginText != null) {
            phoneLoginText.setOnClickListener(this);
        }
        if (accountListView != null) {
            // 设置列表背景
            accountListView.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "com_dorvolin_round_rectangle_gray_stroke_gray"));
            // 设置点击效果
            Drawable listSelector = getContext().getResources().getDrawable(
                    ResourceUtil.getDrawableId(getContext(), "com_dorvolin_selected_bg"));
            accountListView.setSelector(listSelector);
            accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Relies on each list row being a TextView, which the ArrayAdapter item layout
                    // provides.
                    TextView selectedText = (TextView) view;
                    selectedText.setSelected(true);
                    String currentAccount = selectedText.getText().toString().trim();
                    accountInput.setText(currentAccount);
                    accountInput.setSelection(currentAccount.length());
                    // mPopupWindow is non-null here because the list is only visible through the
                    // popup.
                    pwdInput.setText(savedAccountMap.get(currentAccount));
                    mPopupWindow.dismiss();
                    keyboardHiddenForList = false;
                }
            });
        }
        // 绑定弹起事件
        if (moreButton == null) {
            // 账号点击列表相关逻辑
            accountInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // TouchUtil reports whether the touch landed on the field's drawable; only
                    // then is the popup toggled.
                    boolean ret = TouchUtil.handleDrawableTouch(accountInput, event, new TouchUtil.OnDrawableClickListener() {
                        @Override
                        public void onClick(View target) {
                            togglePopup();
                        }
                    });
                    // 需要知晓这个点是否点击了收起键盘
                    if (!ret) {
                        keyboardHiddenForList = false;
                    }
                    // Returning true consumes the drawable touch so the field does not also take
                    // focus from it.
                    return ret;
                }
            });
        } else {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePopup();
                }
            });
        }
        // 密码显示相关逻辑
        if (clearButton == null) {
            pwdInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return TouchUtil.handleDrawableTouch(pwdInput, event, new TouchUtil.OnDrawableClickListener() {
                        @Override
                        public void onClick(View target) {
                            TransformationMethod method = pwdInput.getTransformationMethod();
                            // Identity check against the shared singleton: masked text switches to
                            // plain and shows the show icon, anything else switches back to masked
                            // with the hide icon.
                            if (PasswordTransformationMethod.getInstance() == method) {
                                pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                pwdInput.setCompoundDrawablesWithIntrinsicBounds(
                                        ResourceUtil.getDrawableId(getContext(), "com_dorvolin_icon_pwd"), 0,
                                        ResourceUtil.getDrawableId(getContext(), "com_dorvolin_icon_pwd_show"), 0);
                            } else {
                                pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                pwdInput.setCompoundDrawablesWithIntrinsicBounds(
                                        ResourceUtil.getDrawableId(getContext(), "com_dorvolin_icon_pwd"), 0,
                                        ResourceUtil.getDrawableId(getContext(), "com_dorvolin_icon_pwd_hide"), 0);
                            }
                        }
                    });
                }
            });
        } else {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwdInput.setText("");
                }
            });
        }
        // The clear button is shown only while the password field holds text, e.g. after typing
        // one character or after a saved password is picked.
        if (clearButton != null) {
            pwdInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        if (s.length() > 0) {
                            clearButton.setVisibility(View.VISIBLE);
                        } else {
                            clearButton.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens or closes the saved-account popup; callers only reach it when accountListView exists.
     */
    private void togglePopup() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            // Width is measured once at creation, from the container when present, else from the
            // input field.
            int width = accountContainer != null ? accountContainer.getMeasuredWidth() : accountInput.getMeasuredWidth();
            mPopupWindow.setWidth(width);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置内容
            mPopupWindow.setContentView(accountListView);
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Closing the popup clears the flag so a later keyboard opening is not cancelled.
            keyboardHiddenForList = false;
        } else {
            if (accountContainer == null) {
                mPopupWindow.showAsDropDown(accountInput);
            } else {
                mPopupWindow.showAsDropDown(accountContainer);
            }
            // 收起键盘
            KeyboardUtil.hideKeyboard(getActivity());
            // Set after hiding the keyboard; the window grows then, which the listener ignores,
            // and only a later shrink triggers the BACK key.
            keyboardHiddenForList = true;
        }
    }

    @Override
    public String getTitle() {
        return "普通账号登录";
    }

    /**
     * Dispatches by view identity; a missing phone login view stays null and never matches a real
     * click.
     */
    @Override
    public void onClick(View v) {
        if (v == retrievePwdText) {
            switchFragment(new RetrievePwdFragment(), "retrieve_pwd_tag");
        } else if (v == registerText) {
            switchFragment(new AccountRegisterFragment(), "account_register_tag");
        } else if (v == loginButton) {
            // Both values are trimmed before validation, so surrounding spaces are never sent.
            String userName = accountInput.getText().toString().trim();
            String pwd = pwdInput.getText().toString().trim();
            // Account is checked before password, so only one toast appears per attempt and
            // nothing is sent on failure.
            if (!InputValidator.isValidAccount(getContext(), userName)) {
                MessageUtil.show(getContext(), ResourceUtil.getString(getContext(), "com_dorvolin_toast_account_error"));
                return;
            }
            if (!InputValidator.isValidPassword(getContext(), pwd)) {
                MessageUtil.show(getContext(), ResourceUtil.getString(getContext(), "com_dorvolin_toast_pwd_error"));
                return;
            }
            // Hands the validated credentials on with the "login" mode string.
            LoginNavigator.startLoginOrRegister(this, userName, pwd, "login");
        } else if (v == backView) {
            goBack();
        } else if (v == phoneLoginText) {
            switchFragment(new PhoneLoginFragment(), "phone_login_tag");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the popup from staying attached to a fragment that is no longer
        // visible.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Call before the fragment builds its views; later calls only change the stored value.
     */
    public void setBackVisibility(int visibility) {
        this.backVisibility = visibility;
    }

}
