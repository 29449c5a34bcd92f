/*
 * Changes the logged-in account's password. The confirm button reads the old, new and repeated
 * passwords, runs each through UiUtil.validatePassword and requires the two new entries to match
 * exactly. It then sends resetPassword with the floating-view user name, both passwords, the token
 * and the uid. Only on success is the stored copy updated: the UserDao row and the AccountsUtil
 * saved account both get the new password. A failure only shows the server message.
 */
package com.galratro.core.floatview.dialog.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.floatview.FloatManager;
import com.galratro.core.floatview.common.FloatBaseDialog;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.AccountsUtil;
import com.galratro.core.utils.ScreenUtils;
import com.galratro.core.utils.UiUtil;

/**
 * Description        ：修改密码
 */
public class ModifyPasswordDialog extends FloatBaseDialog implements View.OnClickListener {

    private ImageView iv_close;

    private Button btn_confirm;
    private EditText et_pwd_old;
    private EditText et_pwd_new;
    private EditText et_pwd_new_confirm;
    /**
     * Snapshots of the three inputs taken on each confirm. The success callback reads pwd_new when
     * it runs.
     */
    private String pwd_old = "";
    private String pwd_new = "";
    private String pwd_new_confirm = "";
    /**
     * Replaced with a new instance on every confirm click before modifyPassword runs.
     */
    private AccountManager mAccountManager;

    /**
     * Outside touches do not dismiss the dialog.
     */
    public ModifyPasswordDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(mContext, "zk_dialog_float_modify_password"));
        initView(); // 初始化界面
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 找到控件
        iv_close = (ImageView) findViewById(UIManager.getID(mContext, "zk_dialog_float_modify_password_iv_close"));
        et_pwd_old = (EditText) findViewById(UIManager.getID(mContext, "zk_dialog_float_modify_password_et_pwd_old"));
        et_pwd_new = (EditText) findViewById(UIManager.getID(mContext, "zk_dialog_float_modify_password_et_pwd_new"));
        et_pwd_new_confirm = (EditText) findViewById(UIManager.getID(mContext, "zk_dialog_float_modify_password_et_pwd_new_confirm"));
        btn_confirm = (Button) findViewById(UIManager.getID(mContext, "zk_dialog_float_modify_password_btn_confirm"));

        // 设置监听
        iv_close.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        if (v == iv_close) {
            this.dismiss(); // 隐藏dialog
        } else if (v == btn_confirm) {
            mAccountManager = new AccountManager();
            modifyPassword();// 修改密码
        }
    }

    /**
     * 修改密码
     */
    public void modifyPassword() {
        pwd_old = et_pwd_old.getText().toString();
        pwd_new = et_pwd_new.getText().toString();
        pwd_new_confirm = et_pwd_new_confirm.getText().toString();

        // Checks run in order old, new, confirm. The first one that fails ends the attempt, so
        // only one problem is reported at a time.
        if (!UiUtil.validatePassword(mContext, pwd_old)) return; // 验证密码是否合法
        if (!UiUtil.validatePassword(mContext, pwd_new)) return; // 验证密码是否合法
        if (!UiUtil.validatePassword(mContext, pwd_new_confirm)) return; // 验证密码是否合法
        // String.equals is exact and case-sensitive, so "Abc123" and "abc123" count as different.
        if (!pwd_new.equals(pwd_new_confirm)) {
            UiUtil.showShortToast(mContext, "输入的两次密码不一致");
            return;
        }
        UserInfo userInfo = new UserInfo();
        // The user name comes from FloatManager rather than UserManager. It is captured by the
        // callback for the local update.
        String userName = FloatManager.getInstance().getFloatInfo().getUserName();
        userInfo.setUserAccount(userName);
        // The old password travels as the ordinary password field, and the new one goes
        // separately.
        userInfo.setPassword(pwd_old);// 原密码
        userInfo.setNewPassword(pwd_new);// 新密码
        userInfo.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
        userInfo.setUid(UserManager.getInstance().getUserInfo().getUnion_user_id());
        // 网络获取
        mAccountManager.resetPassword(userInfo, new UnionCallBack() {
            @Override
            public void onSuccess(Object obj) {
                UiUtil.showShortToastOnUiThread(mContext, "修改密码成功");
                // Local credentials change only after the server accepts the request. A failure
                // leaves them as they were.
                UserDao.getInstance(mContext).update(userName, pwd_new); // 更新本地密码
                // The same userInfo object is reused, so its password is switched to the new one
                // before it is saved as the account.
                userInfo.setPassword(pwd_new);
                AccountsUtil.saveAccount(mContext, userInfo); // 存入或更新账号
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.showShortToastOnUiThread(mContext, msg);
            }
        });

    }

    @Override
    public void show() {
        super.show();
        // 通过屏幕尺寸来控制dialog的尺寸
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a getMin result of 1080 gives a width of (int)(1080*0.84) = 907. The height
        // then wraps the content.
        params.width = (int) (this.getMin(ScreenUtils.getRealWidth(mContext), ScreenUtils.getRealHeight(mContext)) * 0.84);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度可变
        getWindow().setAttributes(params);
    }
}
