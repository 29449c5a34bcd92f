/*
 * Robolectric tests that drive the SSWL login page the way a user would. Setup installs a listener
 * that records each callback as "type data", grants the default permissions and builds
 * MainActivity. openLoginPage calls login, then builds the PageContainerActivity from the intent
 * MainActivity started, because Robolectric records started activities without launching them.
 * Fragments are found by tag and views by id name through findView, and every click is followed by
 * idle so requests and callbacks can finish. A login counts as a success only when a "loginSuccess
 * {" line is heard.
 */
package com.dorvolin.sdk;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.release.ConfigHolder;
import com.dorvolin.release.ReleaseServerTest;
import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.layout.PermissionUtil;
import com.dorvolin.sdk.layout.PrefsUtil;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.pelrovo.tpfcq2.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import my.alvinex.common.MainActivityBase;
import my.alvinex.common.event.CallbackType;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SSWL channel's login page, driven as a user would from the game's login(). */
@RunWith(RobolectricTestRunner.class)
public class SswlLoginTest {
    /**
     * Static, so the counter keeps rising across the test instances of one run; together with the
     * nanoTime part it keeps account names apart.
     */
    private static int accounts;
    final List<String> heard = new ArrayList<>();
    MainActivity main;

    @Before
    public void startGame() throws Exception {
        StubServer.start();
        MainActivityBase.scriptListener = new MainActivityBase.ScriptListener() {
            @Override
            public void onCallback(CallbackType type, String data) {
                heard.add(type + " " + data);
            }

            @Override
            public void onOpenQuitWnd() {
                heard.add("openQuitWnd");
            }
        };
        // Granted up front so the permission check finds everything allowed when the game starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.DEFAULT_PERMISSIONS);
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        idle();
    }

    @After
    public void stopGame() {
        MainActivityBase.scriptListener = null;
    }

    PageContainerActivity openLoginPage() throws Exception {
        main.login();
        idle();
        // Takes the intent that login started; building it by hand is what brings the page up.
        Intent opened = shadowOf(main).getNextStartedActivity();
        PageContainerActivity page = Robolectric.buildActivity(PageContainerActivity.class, opened).setup().get();
        idle();
        return page;
    }

    /**
     * Fails with the tag as its message when the page is not showing that fragment.
     */
    static BaseFragment shown(PageContainerActivity page, String tag) {
        BaseFragment fragment = (BaseFragment) page.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    static String text(BaseFragment fragment, String id) {
        return ((TextView) fragment.findView(id)).getText().toString();
    }

    static void type(BaseFragment fragment, String id, String text) {
        ((EditText) fragment.findView(id)).setText(text);
    }

    static void click(BaseFragment fragment, String id) throws Exception {
        fragment.findView(id).performClick();
        idle();
    }

    /** Registers a new account on the page a new user gets; returns its name. */
    String registerNewAccount() throws Exception {
        // Gives a name such as "user12345x3": the time part changes between runs and the counter
        // changes within a run.
        String name = "user" + System.nanoTime() % 100000 + "x" + (++accounts);
        // A user with no saved account is first shown the register fragment.
        BaseFragment register = shown(openLoginPage(), "account_register_tag");
        type(register, "et_account", name);
        type(register, "et_pwd", "secret1");
        click(register, "btn_register");
        return name;
    }

    int loginsHeard() {
        int count = 0;
        // The listener writes "type data", so a successful login reads "loginSuccess {…}" and a
        // logout with null data reads "logout null".
        for (String line : heard) if (line.startsWith("loginSuccess {")) count++;
        return count;
    }

    static boolean requested(String text) {
        // Loops over a copy, so lines the server adds meanwhile cannot disturb the loop.
        for (String line : new ArrayList<>(StubServer.received)) if (line.contains(text)) return true;
        return false;
    }

    @Test
    public void newUserRegistersOnTheLoginPageAndTheGameGetsLoginSuccess() throws Exception {
        PageContainerActivity page = openLoginPage();
        BaseFragment register = shown(page, "account_register_tag");
        type(register, "et_account", "newcomer" + (++accounts) + System.nanoTime() % 1000);
        type(register, "et_pwd", "secret1");
        click(register, "btn_register");
        // A successful registration also logs the user in, which closes the page and sends one
        // loginSuccess.
        assertTrue(page.isFinishing());
        assertEquals(heard.toString(), 1, loginsHeard());
        assertTrue(ShadowToast.showedToast("注册成功，请牢记您的账号和密码"));
    }

    @Test
    public void loginTheReleaseServerRefusesReachesLoginFail() throws Exception {
        List<String> released = ReleaseServerTest.hearSswlCallback();
        String key = ConfigHolder.signKey;
        // The wrong key makes the release server reject the signature; the finally block puts the
        // real key back so later tests sign correctly.
        ConfigHolder.signKey = "not-the-key";
        try {
            registerNewAccount();
        } finally {
            ConfigHolder.signKey = key;
        }
        // The account is created, but the login is refused further on, so the game hears nothing
        // and onLoginFail carries the server's message.
        assertEquals(0, loginsHeard());
        assertEquals("[onLoginFail 签名错误]", released.toString());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorOnTheAccountLoginPage() throws Exception {
        String name = registerNewAccount();
        main.logoutAccount();
        idle();
        PageContainerActivity page = openLoginPage();
        // After logging out, the page opens on quick login, and this link switches to the account
        // login form.
        click(shown(page, "quick_login_tag"), "tv_go_account_login");
        BaseFragment login = shown(page, "account_login_tag");
        type(login, "et_account", name);
        type(login, "et_pwd", "wrong-secret");
        click(login, "btn_login");
        assertTrue(ShadowToast.showedToast("账号或密码错误"));
        // The wrong password leaves the page open with the server's message; the second try
        // succeeds, which makes two logins with the registration.
        assertFalse(page.isFinishing());
        type(login, "et_pwd", "secret1");
        click(login, "btn_login");
        assertTrue(page.isFinishing());
        assertEquals(2, loginsHeard());
    }

    @Test
    public void secondLoginUsesTheSavedTokenWithoutAPage() throws Exception {
        registerNewAccount();
        // The token saved by the registration is checked with the server, and the page closes by
        // itself without any input.
        PageContainerActivity page = openLoginPage();
        assertTrue(page.isFinishing());
        assertTrue(requested("ac=checkToken"));
        assertEquals(2, loginsHeard());
    }

    @Test
    public void logoutReachesTheGameAndTheNextLoginOffersTheSavedAccount() throws Exception {
        String name = registerNewAccount();
        main.logoutAccount();
        idle();
        // The logout reaches the game with null data.
        assertTrue(heard.toString(), heard.contains("logout null"));
        PageContainerActivity page = openLoginPage();
        ListView list = (ListView) shown(page, "quick_login_tag").findView("lv_account");
        // The account just logged out is first in the quick-login list, and tapping it logs in
        // again with no typing.
        assertEquals(name, list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        assertTrue(page.isFinishing());
        assertEquals(2, loginsHeard());
    }

    @Test
    public void guestAccountTheServerOffersIsShownToSaveThenLogsIn() throws Exception {
        PageContainerActivity page = openLoginPage();
        BaseFragment register = shown(page, "account_register_tag");
        // The register form arrives filled with a guest account name from the server, starting
        // with "g", and a password.
        String guest = text(register, "et_account");
        assertTrue(guest, guest.startsWith("g"));
        click(register, "btn_register");
        BaseFragment save = shown(page, "save_guest_account_tag");
        assertEquals(guest, text(save, "tv_account"));
        assertEquals(text(register, "et_pwd"), text(save, "tv_pwd"));
        // Registering a guest first shows the save page with the same name and password, and the
        // game hears no login until enter game is pressed.
        assertEquals(0, loginsHeard());
        click(save, "btn_enter_game");
        assertTrue(page.isFinishing());
        assertEquals(1, loginsHeard());
    }

    @Test
    public void roleReportsReachTheSswlServerWithTheSession() throws Exception {
        registerNewAccount();
        for (int type : new int[]{2, 3, 4}) {
            // Types 2, 3 and 4 are sent in turn; the check below needs each of the three actions
            // logged, in any order.
            main.submitExtendData("{\"type\":" + type + ",\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"5\","
                    + "\"serverId\":1,\"serverName\":\"S1\",\"partyId\":\"0\"}");
        }
        idle();
        for (String action : new String[]{"createRole", "serverLogin", "roleLevel"}) {
            // The reports are checked in the sswl_account log, where each one is logged with the
            // action in its URL.
            assertTrue(action, sswlLogged("role reported: https://user.vendor.example/?ct=index&ac=" + action));
        }
    }

    @Test
    public void unknownSavedTokenIsRefusedAndTheLoginEntryShows() throws Exception {
        // A saved token the server does not know: the page stays open, shows the expiry toast and
        // falls back to the register form.
        PrefsUtil.saveToken(main, "nobody", "not-a-token");
        PageContainerActivity page = openLoginPage();
        assertFalse(page.isFinishing());
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        shown(page, "account_register_tag");
        assertEquals(0, loginsHeard());
    }

    @Test
    public void accountNameAgainstTheServersRuleIsRefusedBeforeAnyRequest() throws Exception {
        BaseFragment register = shown(openLoginPage(), "account_register_tag");
        // The space and "!" break the name rule, so the page refuses the name itself.
        type(register, "et_account", "no way!");
        type(register, "et_pwd", "secret1");
        // Taking the request count before the click shows the refusal happens before anything is
        // sent.
        int requests = StubServer.received.size();
        click(register, "btn_register");
        assertTrue(ShadowToast.showedToast("账号格式不正确"));
        assertEquals(requests, StubServer.received.size());
    }

    private static boolean sswlLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sswl_account")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /**
     * Twenty rounds of 50 ms with the main looper run each time, about one second.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
