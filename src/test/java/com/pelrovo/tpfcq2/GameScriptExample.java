package com.pelrovo.tpfcq2;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import my.alvinex.common.MainActivityBase;
import my.alvinex.common.event.CallbackType;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app (HTApplication -> FirstActivity -> MainActivity) in Robolectric and
 * plays the game script's part on the running MainActivity, printing every callback it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptExample {

    private static void step(String what) {
        System.out.println("\n== game script: " + what);
    }

    @Test
    public void run() throws Exception {
        System.out.println("stand-in server at " + StubServer.start());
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

        step("launch FirstActivity");
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        System.out.println("FirstActivity started " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        System.out.println("platform id " + main.getApkPlatformID() + ", channel id " + main.getApkChannelID());

        step("login(): the SSWL login page opens; the user registers an account");
        BaseFragment register = openLoginPage(main, "account_register_tag");
        ((EditText) register.findView("et_account")).setText("player" + System.currentTimeMillis() % 100000);
        ((EditText) register.findView("et_pwd")).setText("secret1");
        register.findView("btn_register").performClick();
        idle();
        step("pay(json)");
        main.pay("{\"productId\":\"p6\",\"productName\":\"60 gems\",\"productDesc\":\"\",\"price\":\"6\","
                + "\"serverName\":\"S1\",\"serverId\":\"1\",\"roleId\":\"1001\",\"roleName\":\"hero\","
                + "\"roleLevel\":\"10\",\"vipLevel\":\"1\",\"cpOrderId\":\"cp-1\",\"extend\":\"x\",\"cpSendGoldUrl\":\"\"}");
        idle();
        for (int type : new int[]{2, 3, 4, 7}) {
            step("submitExtendData(type " + type + ")");
            main.submitExtendData("{\"type\":" + type + ",\"roleId\":\"1001\",\"roleName\":\"hero\",\"roleLevel\":\"10\","
                    + "\"roleCreateTime\":1700000000000,\"serverName\":\"S1\",\"serverId\":1,\"vipLevel\":1,"
                    + "\"roleLevelUpTime\":1700000500000,\"partyId\":\"0\"}");
            idle();
        }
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
