package com.pelrovo.tpfcq2;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvolin.release.SswlUnifySdkApi;
import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.layout.PermissionUtil;
import com.dorvolin.sdk.module.common.activity.PermissionActivity;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.module.pay.activity.PayActivity;
import com.galratro.core.CoreSDK;
import com.galratro.core.common.CommonCallbacks;
import com.galratro.core.common.bean.AuthorizeResult;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.account.AccountManager;
import com.talronia.msdk.HTGame;
import com.talronia.msdk.api.YXMResultListener;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import my.alvinex.common.MainActivityBase;
import my.alvinex.common.event.CallbackType;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app (HTApplication -> FirstActivity -> MainActivity) in Robolectric and
 * plays the game script's part on the running MainActivity, printing every callback it gets:
 * first on the SSWL channel the app ships, then on the HuoJian channel.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameScriptExample {

    private static void step(String what) {
        System.out.println("\n== game script: " + what);
    }

    private static void listen() {
        MainActivityBase.scriptListener = new MainActivityBase.ScriptListener() {
            @Override
            public void onCallback(CallbackType type, String data) {
                System.out.println("<< sendCallback(" + type + ", " + data + ")");
            }

            @Override
            public void onOpenQuitWnd() {
                System.out.println("<< sendOpenQuitWndCallback()");
            }
        };
    }

    private static final String PAY_JSON = "{\"productId\":\"p6\",\"productName\":\"60 gems\",\"productDesc\":\"\",\"price\":\"6\","
            + "\"serverName\":\"S1\",\"serverId\":\"1\",\"roleId\":\"1001\",\"roleName\":\"hero\","
            + "\"roleLevel\":\"10\",\"vipLevel\":\"1\",\"cpOrderId\":\"cp-1\",\"extend\":\"x\",\"cpSendGoldUrl\":\"\"}";

    private static void submitRoleData(MainActivity main, int[] types) throws InterruptedException {
        for (int type : types) {
            step("submitExtendData(type " + type + ")");
            main.submitExtendData("{\"type\":" + type + ",\"roleId\":\"1001\",\"roleName\":\"hero\",\"roleLevel\":\"10\","
                    + "\"roleCreateTime\":1700000000000,\"serverName\":\"S1\",\"serverId\":1,\"vipLevel\":1,"
                    + "\"roleLevelUpTime\":1700000500000,\"partyId\":\"0\"}");
            idle();
        }
    }

    private static MainActivity launch() throws InterruptedException {
        step("launch FirstActivity");
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        System.out.println("FirstActivity started " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    @Test
    public void run() throws Exception {
        System.out.println("stand-in server at " + StubServer.start());
        listen();

        MainActivity main = launch();
        System.out.println("platform id " + main.getApkPlatformID() + ", channel id " + main.getApkChannelID());
        step("the SSWL SDK asks for its permissions; the player allows");
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        permissions.onRequestPermissionsResult(5, PermissionUtil.DEFAULT_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});

        step("login(): the SSWL login page opens; the user registers an account");
        BaseFragment register = openLoginPage(main, "account_register_tag");
        ((EditText) register.findView("et_account")).setText("player" + System.currentTimeMillis() % 100000);
        ((EditText) register.findView("et_pwd")).setText("secret1");
        register.findView("btn_register").performClick();
        idle();
        step("pay(json)");
        main.pay(PAY_JSON);
        idle();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        BaseFragment payPage = (BaseFragment) pay.getFragmentManager().findFragmentByTag("webview_tag");
        System.out.println("pay page opens " + shadowOf((WebView) payPage.findView("wv")).getLastLoadedUrl());
        step("the player goes back to the game without paying");
        pay.onBackPressed();
        idle();
        submitRoleData(main, new int[]{2, 3, 4, 7});
        step("logoutAccount()");
        main.logoutAccount();
        idle();
        step("login(): the user picks the saved account on the login page");
        ListView accounts = (ListView) openLoginPage(main, "quick_login_tag").findView("lv_account");
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        idle();
        step("logout()");
        main.logout();
        idle();
    }

    /**
     * The login screen's part, which comes with the galratro screens (a later issue): it registers
     * an account on the stand-in server, asks for an authorize code and hands it to the SDK.
     */
    private static void answerLoginScreen(MainActivity main, final String account) throws InterruptedException {
        final UserInfo user = new UserInfo();
        user.setUserAccount(account);
        user.setPassword("secret1");
        final AccountManager accounts = new AccountManager();
        System.out.println("(login screen) register and log in " + account);
        accounts.register(user, new UnionCallBack() {
            @Override
            public void onSuccess(Object result) {
                accounts.getAuthorizeCode(main, user, 1, new UnionCallBack<AuthorizeResult>() {
                    @Override
                    public void onSuccess(AuthorizeResult result) {
                        CoreSDK.sGetAuthorizeCodeInnerCallback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String msg) {
                        System.out.println("(login screen) " + msg);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                System.out.println("(login screen) " + msg);
            }
        });
        idle();
    }

    @Test
    public void runHuoJian() throws Exception {
        System.out.println("\n\n######## the HuoJian channel ########");
        StubServer.start();
        listen();
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        metaData.putString("template_channel", "com.dorvolin.channel.huojian.HuoJianSdk");
        SswlUnifySdkApi.getInstance().initApplication(app);
        MainActivity main = launch();

        step("login()");
        main.login();
        answerLoginScreen(main, "hero" + System.currentTimeMillis() % 100000);
        System.out.println("(the release server does not take HuoJian's login data yet: the channel logs out)");

        step("(HTGame.login, as HuoJianSdk does, with the login screen's part)");
        HTGame.getInstance().login(main, new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                System.out.println("HTGame login success, puid " + bundle.getString("puid"));
            }

            @Override
            public void onFailture(int code, String msg) {
                System.out.println("HTGame login failed: " + code + " " + msg);
            }
        });
        answerLoginScreen(main, "hero" + System.currentTimeMillis() % 100000);

        step("pay(json)");
        main.pay(PAY_JSON);
        idle();
        submitRoleData(main, new int[]{2, 3, 4});
        step("logoutAccount()");
        main.logoutAccount();
        idle();
        step("logout() (exit)");
        main.logout();
        idle();
        System.out.println("(exit screen) the player chooses to continue the game");
        CommonCallbacks.getInstance().getExitCallBack().onContinueGame();
        idle();
    }

    /** Calls the game's login() and shows the login page it opens; returns the page's first screen. */
    private static BaseFragment openLoginPage(MainActivity main, String tag) throws InterruptedException {
        main.login();
        idle();
        PageContainerActivity page = Robolectric.buildActivity(PageContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        BaseFragment shown = (BaseFragment) page.getFragmentManager().findFragmentByTag(tag);
        System.out.println("login page shows " + shown.getClass().getSimpleName());
        return shown;
    }

    /** Lets the SDK's requests come back and their answers run on the main thread. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
