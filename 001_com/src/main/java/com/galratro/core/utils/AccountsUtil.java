/*
 * Loads saved username/password pairs as UserInfo objects and records new ones, keeping the file
 * store and CoreSDK's in-memory lists in step. Reads try File2Util first, while saves write
 * through File2Util and then append to both in-memory lists.
 */
package com.galratro.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galratro.core.CoreSDK;
import com.galratro.core.common.bean.AccountInfo;
import com.galratro.core.common.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountsUtil {

    /**
     * 读取本地保存的历史账号
     */
    public static List<UserInfo> getAccountFromFile(Context context) {
        //取历史账号
        ArrayList<AccountInfo> loginList = File2Util.getLoginListFromFile(context);
        List<UserInfo> userInfos = new ArrayList<>();
        try {
            // The FileUtil store is read only when the first list is empty. Any exception here or
            // in the loop is swallowed, and the accounts copied so far are returned.
            if (loginList.size() <= 0) {
                //取历史账号
                loginList = FileUtil.getLoginListFromFile(context);
            }
            for (int i = 0; i < loginList.size(); i++) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserAccount(loginList.get(i).getU());
                userInfo.setPassword(loginList.get(i).getP());
                userInfos.add(userInfo);
                // Runs once per entry with the same list, so the logic action's list is replaced
                // only when at least one account was found.
                CoreSDK.getInstance().getLogicAction().setLoginList(loginList);
            }
        } catch (Exception e) {
            LogUtil.d(e.toString());
            e.printStackTrace();
        }
        return userInfos;
    }

    public static void saveAccount(Context context, UserInfo userInfo) {
        LogUtil.e("saveAccount:" + userInfo.getUserAccount());
        try {
            // An empty account, the literal "cur", or a missing password is neither persisted nor
            // added in memory.
            if (TextUtils.isEmpty(userInfo.getUserAccount()))
                return;
            if (TextUtils.equals("cur", userInfo.getUserAccount()))
                return;
            if (TextUtils.isEmpty(userInfo.getPassword()))
                return;
            ArrayList<AccountInfo> loginList = CoreSDK.getInstance().getLogicAction().getLoginList();
            // The file update receives the in-memory list before this account is appended below.
            File2Util.update_loginList(context, loginList, userInfo.getUserAccount(), userInfo.getPassword());
            CoreSDK.getInstance().getLogicAction().getLoginList().add(new AccountInfo(userInfo.getUserAccount(), userInfo.getPassword()));
            CoreSDK.getInstance().getLogicAction().getUserInfos().add(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
