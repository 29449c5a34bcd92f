/*
 * Shows the logged-in account and its bound phone. It sends the phone, real-name and full-account
 * buttons to pages of FragmentCommonContainerActivity by type number. The phone lives in
 * FloatManager's shared float info, so the label is re-read on every resume and after the
 * background refresh. A full-account upgrade comes back through onActivityResult with the new
 * account name.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.floatview.FloatHttpUtil;
import com.galratro.core.floatview.FloatManager;
import com.galratro.core.res.UIManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.core.utils.ValidatorUtil;
import com.galratro.ui.base.BaseFragmentActivity;
import com.galratro.ui2.activity.FragmentCommonContainerActivity;
import com.sdk.invoke.InvokeUi;

/**
 * The user centre's "my account" page (title from the extra "type"): the account and its phone,
 * binding or changing the phone, the real-name form and turning a guest into a full account.
 */
public class AccountActivity extends BaseFragmentActivity {
    /**
     * Request code for the full-account page. It is the same number as that page's type.
     */
    private static final int FULL_MEMBER = 15;
    private TextView titleTv, accountTv, phoneTv;
    private Button phoneBtn, realNameBtn, fullMemberBtn;
    private UnionUserInfo userInfo;

    /** The phone bound to the account, kept by the user centre (set when it is changed). */
    public static void setBindPhoneData(String phone) {
        // Stored in the shared float info, so the value outlives this activity and shows on its
        // next resume.
        FloatManager.getInstance().getFloatInfo().setPhone(phone);
    }

    /** The bound phone, or null when the account has none. */
    private static String bindPhone() {
        String phone = FloatManager.getInstance().getFloatInfo().getPhone();
        // Both null and "" count as no phone.
        return TextUtils.isEmpty(phone) ? null : phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_activity_account"));
        // initVariable runs first because initView reads userInfo and the views it finds.
        initVariable();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the label when returning from the bind or change-phone pages.
        showPhone();
    }

    private void showPhone() {
        // With no phone the label reads "未知". Otherwise the number is passed through
        // ValidatorUtil.ellipsesTel.
        phoneTv.setText(bindPhone() == null ? "未知" : ValidatorUtil.ellipsesTel(bindPhone()));
    }

    @Override
    protected void initVariable() {
        userInfo = UserManager.getInstance().getUserInfo();
        titleTv = findViewById(UIManager.getID(this, "zk_account_tv_title"));
        accountTv = findViewById(UIManager.getID(this, "zk_account_tv_name"));
        phoneTv = findViewById(UIManager.getID(this, "zk_account_tv_phone"));
        phoneBtn = findViewById(UIManager.getID(this, "zk_account_btn_phone"));
        realNameBtn = findViewById(UIManager.getID(this, "zk_account_btn_real_name"));
        fullMemberBtn = findViewById(UIManager.getID(this, "zk_account_btn_full_member"));
    }

    @Override
    protected void initView() {
        // Without a logged-in user the page shows a toast and finishes. initListener still runs
        // after this return.
        if (userInfo == null) {
            UiUtil.showShortToast(this, "请先登录");
            finish();
            return;
        }
        titleTv.setText(getIntent().getStringExtra("type"));
        accountTv.setText(userInfo.getUnion_user_account());
        // the user centre's host tells the account's bound phone; a change sets it (setBindPhoneData)
        new Thread(new Runnable() {
            @Override
            public void run() {
                FloatHttpUtil.getInstance().getIntegral();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPhone();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void initListener() {
        phoneBtn.setOnClickListener(this);
        realNameBtn.setOnClickListener(this);
        fullMemberBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(this, FragmentCommonContainerActivity.class);
        if (v.getId() == phoneBtn.getId()) {
            // With no bound phone the bind UI opens directly. Otherwise page 17 opens with the
            // current number as "tel".
            if (bindPhone() == null) {
                new InvokeUi().invokeBindPhoneUI(this, true, userInfo.getAccess_token(), userInfo.getUnion_user_id());
                return;
            }
            startActivity(intent.putExtra("type", 17).putExtra("tel", bindPhone()));
        } else if (v.getId() == realNameBtn.getId()) {
            // The real-name page needs the token and user id to submit the form.
            startActivity(intent.putExtra("type", 14).putExtra("access_token", userInfo.getAccess_token())
                    .putExtra("user_id", userInfo.getUnion_user_id()));
        } else if (v.getId() == fullMemberBtn.getId()) {
            // Started for a result, so the new account name comes back to onActivityResult.
            startActivityForResult(intent.putExtra("type", 15), FULL_MEMBER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this request code with RESULT_OK. The "newUserName" extra replaces the
        // account both in the shared userInfo and on the label.
        if (requestCode == FULL_MEMBER && resultCode == Activity.RESULT_OK) {
            userInfo.setUnion_user_account(data.getStringExtra("newUserName"));
            accountTv.setText(userInfo.getUnion_user_account());
        }
    }
}
