/*
 * Holds the union SDK's login state in one CoreSDK singleton and runs the steps that follow a
 * login. onLoginRsp stores the user in UserManager and passes its id to the attribution helpers.
 * It then records the login context in LogicAction, opens the ID-card or phone bind screen through
 * UnionSDK.invokeUi, and shows the floating ball. UserCenterAdapter reads that same LogicAction
 * context and the UserManager user, so the ball can only appear after onLoginRsp has run. isLogin
 * is true exactly while UserManager holds a user.
 */
package com.galratro.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galratro.core.box.BoxManager;
import com.galratro.core.common.CommonCallbacks;
import com.galratro.core.common.bean.AccountInfo;
import com.galratro.core.common.bean.AuthorizeResult;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.CertificationCallback;
import com.galratro.core.floatview.FloatManager;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.BaiduActionUtil;
import com.galratro.core.utils.GDTUtil;
import com.galratro.core.utils.JrttUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The union SDK's login state: the accounts known on the device (LogicAction), the logged-in
 * user, and the bind reminders that follow a login.
 */
public class CoreSDK {
    /** Where the login screens hand the authorize code; set by UnionSDK.getAuthorizeCode. */
    public static UnionCallBack<AuthorizeResult> sGetAuthorizeCodeInnerCallback;
    /**
     * Created lazily in the synchronized getInstance, so there is one per process.
     */
    private static CoreSDK instance;
    public UserCenterAdapter mUserCenterAdpater = new UserCenterAdapter();
    private final LogicAction logicAction = new LogicAction();

    public static synchronized CoreSDK getInstance() {
        if (instance == null) instance = new CoreSDK();
        return instance;
    }

    public LogicAction getLogicAction() {
        return logicAction;
    }

    public boolean isLogin() {
        return UserManager.getInstance().getUserInfo() != null;
    }

    /**
     * Takes the logged-in user. When the server asks for an ID card, the bind screen runs and
     * calls callback.onFinish itself; otherwise the phone reminder is checked and onFinish runs
     * here. Either way onFinish runs once.
     */
    public void onLoginRsp(Context context, UnionUserInfo userInfo, CertificationCallback callback) {
        UserManager.getInstance().setUserInfo(userInfo);
        JrttUtil.setLogin(userInfo.getUnion_user_id());
        GDTUtil.setLogin(userInfo.getUnion_user_id());
        BaiduActionUtil.getInstance().setLogin(userInfo.getUnion_user_id());
        // The context is kept so that showFloatWindow, called at the end of this method, can find
        // the activity to put the ball on.
        logicAction.context = context;
        // Registered before the bind screen opens, because that screen reports through
        // CommonCallbacks when it calls onFinish.
        CommonCallbacks.getInstance().setCertificationCallback(callback);
        // The && short-circuits, so invokeUi runs only when the alter flag is 1. If it returns
        // false (no screens, or the call failed), the phone path runs instead. For example, alter
        // 1 with no screens loaded gives false, so checkBindTel and then onFinish run, and
        // onFinish still fires once.
        boolean bindScreen = userInfo.getBind_idcard_alter() == 1
                && UnionSDK.getInstance().invokeUi("invokeBindIDCardUI",
                new Class<?>[]{Context.class, boolean.class, String.class, String.class},
                context, false, userInfo.getAccess_token(), userInfo.getUnion_user_id());
        if (!bindScreen) {
            checkBindTel(context);
            callback.onFinish();
        }
        // Runs on both paths, even while the bind screen is open; the ball appears only if the
        // stored context is an Activity.
        mUserCenterAdpater.showFloatWindow();
    }

    /** Opens the bind-phone screen when the server asks for a phone. */
    public void checkBindTel(final Context context) {
        final UnionUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Returns quietly when nobody is logged in or when the phone flag is anything but 1.
        if (userInfo == null || userInfo.getBind_phone_alter() != 1) return;
        // the real-name screen asks from its server reply's thread; the screen opens on the main one
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UnionSDK.getInstance().invokeUi("invokeBindPhoneUI",
                        new Class<?>[]{Context.class, boolean.class, String.class, String.class},
                        context, true, userInfo.getAccess_token(), userInfo.getUnion_user_id());
            }
        });
    }

    /** The accounts known on the device and the one in use. */
    public static class LogicAction {
        /**
         * Null until the first onLoginRsp stores the login's context here.
         */
        private Context context;
        /**
         * Null until getAuthorizeCode picks a saved or blank account; once set, later
         * getAuthorizeCode calls reuse it.
         */
        private UserInfo currUserInfo;
        private AccountInfo accountInfo = new AccountInfo();
        private ArrayList<AccountInfo> loginList = new ArrayList<>();
        /**
         * Final list that getAuthorizeCode appends the device's saved accounts to.
         */
        private final List<UserInfo> userInfos = new ArrayList<>();

        public Context getContext() {
            return context;
        }

        public UserInfo getCurrUserInfo() {
            return currUserInfo;
        }

        public void setCurrUserInfo(UserInfo currUserInfo) {
            this.currUserInfo = currUserInfo;
        }

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(AccountInfo accountInfo) {
            this.accountInfo = accountInfo;
        }

        public ArrayList<AccountInfo> getLoginList() {
            return loginList;
        }

        public void setLoginList(ArrayList<AccountInfo> loginList) {
            this.loginList = loginList;
        }

        public List<UserInfo> getUserInfos() {
            return userInfos;
        }
    }

    /**
     * The floating user-centre ball on the game's activity (the one the login came from), for a
     * logged-in user: a tap opens the user centre, a long press the box; either hides the ball
     * until it closes.
     */
    public static class UserCenterAdapter {
        /**
         * One ball at a time, bound to the activity it was inflated for.
         */
        private View ball;

        public void showFloatWindow() {
            Context context = getInstance().getLogicAction().getContext();
            // No-op when the stored context is not an Activity (for example an application
            // context) or when no user is logged in.
            if (!(context instanceof Activity) || !getInstance().isLogin()) return;
            final Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Inflated again when the game has moved to another activity; otherwise the
                    // existing ball is reused and simply made visible.
                    if (ball == null || ball.getContext() != activity) addBall(activity);
                    ball.setVisibility(View.VISIBLE);
                }
            });
        }

        public void hideFloatWindow() {
            if (ball != null) ball.setVisibility(View.GONE);
        }

        private void addBall(final Activity activity) {
            ball = View.inflate(activity, UIManager.getLayout(activity, "zk_float_ball"), null);
            ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden first so the ball does not sit over the user centre; a later
                    // showFloatWindow brings it back.
                    hideFloatWindow();
                    FloatManager.getInstance().showFloat(activity, 0);
                }
            });
            ball.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    hideFloatWindow();
                    BoxManager.getInstance().show(activity);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ball, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
    }
}
