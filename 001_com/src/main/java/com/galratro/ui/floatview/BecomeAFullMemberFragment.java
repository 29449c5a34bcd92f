/*
 * Turns the current account into a full member with a user name and password the user chooses. The
 * submit button checks the name and password through UiUtil and requires both password fields to
 * match. It then sends the current access token and the new credentials to AccountManager. On
 * success the old local UserDao entry is deleted, the in-memory account info is replaced, the new
 * account is saved through AccountsUtil, and the host activity finishes with RESULT_OK and the new
 * name.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galratro.core.CoreSDK;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.AccountInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.AccountsUtil;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;

public class BecomeAFullMemberFragment extends BaseFragment {


    private EditText userNameEt;
    private EditText passwordEt;
    private EditText repeatPasswordEt;
    private View submitBtn;
    private View view;

    private AccountManager mAccountManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept because initView finds the form fields inside it, so initView
        // depends on onCreateView having run first.
        view= inflater.inflate(UIManager.getLayout(getContext(),"zk_fragment_become_a_full_member"),container,false);
        return view;
    }

    @Override
    protected void initView() {
        userNameEt=view.findViewById(UIManager.getID(getContext(),"zk_full_member_name_et"));
        passwordEt=view.findViewById(UIManager.getID(getContext(),"zk_become_full_member_pw_et"));
        repeatPasswordEt=view.findViewById(UIManager.getID(getContext(),"zk_become_full_member_pw_repeat_et"));
        submitBtn=view.findViewById(UIManager.getID(getContext(),"zk_become_full_member_submit_btn"));
        mAccountManager = new AccountManager();
    }

    @Override
    protected void initListener() {
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //验证用户名和密码
                String userName = userNameEt.getText().toString();
                String password = passwordEt.getText().toString();
                String repeatPassword = repeatPasswordEt.getText().toString();
                // If validateInput returns false, the click ends here and the repeat field is
                // never compared.
                boolean isLegal=UiUtil.validateInput(getContext(), userName, password);
                if (isLegal) {//账号信息合法，判断两次输入的密码是否一致
                    // An exact, case-sensitive comparison with no trimming: "abc1" and "abc1 "
                    // count as different passwords.
                    if (password.equals(repeatPassword)) {
                        submit(userName, password);
                    }
                    else{
                       UiUtil.showShortToast(getContext(),"输入的两次密码不一致");
                    }
                }
            }
        });
    }

    @Override
    protected void initVariable() {

    }

    /**
     * 提交结果
     * @param username
     * @param password
     */
    private void submit(String username, String password){
        // UserManager must already hold user info with an access token, meaning a logged-in
        // session. That token is sent along with the new credentials.
        mAccountManager.becomeAFullMember(UserManager.getInstance().getUserInfo().getAccess_token(), username,password, new UnionCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Uses the UI-thread toast helper because this code does not assume which thread
                // the callback runs on.
                UiUtil.showShortToastOnUiThread(getContext(),"提交成功");

                UserDao userDao=UserDao.getInstance(getContext());
                // Read before setAccountInfo below, so the stored entry that gets deleted is the
                // one under the previous account name.
                String oldUserName=CoreSDK.getInstance().getLogicAction().getCurrUserInfo().getUserAccount();
                userDao.delete(oldUserName);
                //把保存在内存中的游客名改为新用户名
                CoreSDK.getInstance().getLogicAction().setAccountInfo(new AccountInfo(username,password));
                UserInfo userInfo=new UserInfo();
                userInfo.setUserAccount(username);
                userInfo.setPassword(password);
                // Saved with the UnionSDK context rather than the fragment's, so the call does not
                // depend on the fragment still being attached.
                AccountsUtil.saveAccount(UnionSDK.getInstance().getContext(),userInfo);
                FragmentActivity activity=getActivity();
                // getActivity returns null once the fragment is detached. In that case the account
                // data is still updated, but no result is delivered.
                if(activity!=null){
                    Intent intent=new Intent();
                    intent.putExtra("newUserName",username);
                    // The caller reads the new name from the "newUserName" extra when it handles
                    // RESULT_OK.
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                }
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.showLongToastOnUiThread(getContext(),msg);
            }
        });
    }
}
