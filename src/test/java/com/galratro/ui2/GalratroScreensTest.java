/*
 * Drives the union SDK's account screens end to end under Robolectric, against a local stub
 * server, by typing into views found by resource name, clicking them and reading toasts. startGame
 * runs before each test and must come first: it starts the stub server, selects the HuoJian
 * channel, clears every stored user and builds the game's MainActivity with a listener that
 * records each callback the game receives. Robolectric never launches a started activity itself,
 * so the opened helper takes the next started intent and builds that activity by hand. The static
 * helpers are shared with UserCentreTest, which reuses startGame and newPlayerLogsIn.
 */
package com.galratro.ui2;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvolin.release.SswlUnifyExpandApi;
import com.dorvolin.release.SswlUnifySdkApi;
import com.dorvolin.sdk.SswlMoreLoginsTest;
import com.galratro.core.CoreSDK;
import com.galratro.core.res.UIManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.ui.floatview.AccountActivity;
import com.galratro.ui2.activity.FragmentCommonContainerActivity;
import com.galratro.ui2.activity.FragmentContainerActivity;
import com.pelrovo.tpfcq2.MainActivity;
import com.talronia.msdk.BaseYXMCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import my.alvinex.common.MainActivityBase;
import my.alvinex.common.event.CallbackType;
import stubserver.GalratroUserApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The union SDK's account screens on the HuoJian channel, as a new player meets them after the
 * game's login(): the login and register container, the register pages, the quick-login dialog,
 * the real-name and bind-phone dialogs, and the game's loginSuccess at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class GalratroScreensTest {
    /**
     * Names of the CallbackType values the game received, in order; tests clear it before a logout
     * so that a later check for "loginSuccess" can only match the new login.
     */
    final List<String> heard = new ArrayList<>();
    MainActivity main;

    /**
     * The reset steps below run before the activity is built, so each test starts with no user
     * logged in and sees every callback from the game's setup.
     */
    @Before
    public void startGame() throws Exception {
        // The SDK's requests go to this stub server, and the tests read its maps (smsCodes,
        // accounts, points) and its received log.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The package's meta-data is edited in place; it must hold the channel class before
        // initApplication reads the application's settings.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        metaData.putString("template_channel", "com.dorvolin.channel.huojian.HuoJianSdk");
        SswlUnifySdkApi.getInstance().initApplication(app);
        UserManager.getInstance().setUserInfo(null);
        CoreSDK.getInstance().getLogicAction().setCurrUserInfo(null);
        CoreSDK.getInstance().getLogicAction().getUserInfos().clear();
        BaseYXMCore.isLoginSuccess = false;
        // Installed before the activity is built, so callbacks raised during setup are recorded
        // too.
        MainActivityBase.scriptListener = new MainActivityBase.ScriptListener() {
            @Override
            public void onCallback(CallbackType type, String data) {
                heard.add(type.name());
            }

            @Override
            public void onOpenQuitWnd() {
            }
        };
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        idle();
    }

    /**
     * The listener is static, so it is cleared here; otherwise it would keep adding to this test's
     * list.
     */
    @After
    public void stopGame() {
        MainActivityBase.scriptListener = null;
    }

    /**
     * Checks the condition, then sleeps 50 ms and runs the main looper's pending tasks, up to 100
     * times (about 5 s). The final call re-evaluates the condition, so a timeout fails with a
     * message and never returns quietly.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * Waits a fixed 300 ms (10 rounds of 30 ms), running the main looper after each sleep, so
     * replies from background threads can post their UI work and have it run.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Resolves the id by its resource name through UIManager, then searches the given tree; the id
     * name is the assertion message when nothing is found.
     */
    static View view(View root, String id) {
        View view = root.findViewById(UIManager.getID(root.getContext(), id));
        assertNotNull(id, view);
        return view;
    }

    static void type(View root, String id, String text) {
        ((TextView) view(root, id)).setText(text);
    }

    /**
     * Idles afterwards so toasts, dialogs and started activities caused by the click exist before
     * the next check.
     */
    static void click(View root, String id) throws InterruptedException {
        view(root, id).performClick();
        idle();
    }

    /**
     * Only the latest toast is returned, so a check right after a click sees the message that
     * click produced.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the link on a part of the text, as a player does. */
    public static void tapLink(View text, String part) {
        // Finds the first occurrence of the part and takes the clickable spans covering its first
        // character; the first of them is invoked with the TextView, the way a tap on that link
        // would.
        Spanned spanned = (Spanned) ((TextView) text).getText();
        int at = spanned.toString().indexOf(part);
        spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
    }

    /** The next screen the activity started, running. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Consumes the next started intent from the activity's queue, so two calls read two
        // different starts. The class check fails fast if a different screen was opened, and setup
        // runs the new activity through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the view of the first visible fragment in the fragment manager's list and fails if
     * none is visible, so a page that is only added but hidden is never picked.
     */
    static View shown(android.support.v4.app.FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment.getView();
        }
        throw new AssertionError("no page shown");
    }

    /**
     * Uses the game activity's framework FragmentManager, not the support one, and waits until the
     * tagged fragment has also created its view, because a dialog fragment is found before its
     * view exists.
     */
    View dialog(String tag) throws Exception {
        waitFor(() -> main.getFragmentManager().findFragmentByTag(tag) != null
                && main.getFragmentManager().findFragmentByTag(tag).getView() != null);
        return main.getFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * main.login() opens the login container for a player with no saved account; the idles let it
     * start and then let its first page attach.
     */
    FragmentContainerActivity openLogin() throws Exception {
        main.login();
        idle();
        FragmentContainerActivity container = opened(main, FragmentContainerActivity.class);
        idle();
        return container;
    }

    /** The real-name form after a new account's login: one bad ID number, then a good one. */
    void passRealName() throws Exception {
        // The two ID numbers differ only in the last character: the first is refused with a toast
        // and the form stays open, the second is accepted, and the login then completes with
        // loginSuccess reaching the game.
        View form = dialog("BindIDCardDialog");
        type(form, "zk_res2_id_card", "110105194912310021");
        type(form, "zk_res2_read_name", "张三");
        click(form, "zk_res2_btn_bind_id_card");
        assertEquals("请输入合法的身份证号", toast());
        type(form, "zk_res2_id_card", "11010519491231002X");
        click(form, "zk_res2_btn_bind_id_card");
        waitFor(() -> heard.contains("loginSuccess"));
    }

    /** A new player registers on the one-key page and passes the real-name form; the account's name. */
    String newPlayerLogsIn() throws Exception {
        // The one-key page shows a generated account name before registering; it is read here
        // because it becomes the new player's account.
        View page = shown(openLogin());
        String account = ((TextView) view(page, "zk_res2_tv_account")).getText().toString();
        ((CheckBox) view(page, "zk_res2_chk_agreement")).setChecked(true);
        view(page, "zk_res2_btn_reg").performClick();
        // The registration goes through a waiting screen; opening it consumes its intent from
        // main's queue before the real-name form is filled.
        opened(main, com.galratro.ui2.activity.AutoRegisterActivity.class);
        passRealName();
        return account;
    }

    @Test
    public void accountRegistersThenLogsInAndTheGameHearsIt() throws Exception {
        // Account registration: a too-short name is refused, a valid one registers and returns
        // RESULT_OK, and after the real-name form the game's user is that account.
        FragmentContainerActivity container = openLogin();
        click(container.getWindow().getDecorView(), "zk_res2_rbtn_tab_account_login");
        click(shown(container), "zk_res2_ll_account_register");
        // The register link starts its page for a result; its intent is taken from that queue and
        // built by hand.
        Intent started = shadowOf(container).getNextStartedActivityForResult().intent;
        FragmentCommonContainerActivity register = Robolectric.buildActivity(FragmentCommonContainerActivity.class, started).setup().get();
        idle();
        View page = shown(register);
        ((CheckBox) view(page, "zk_res2_chk_agreement")).setChecked(true);
        // "ab" has two characters, under the four the account rule asks for, so registration shows
        // the format toast and goes no further.
        type(page, "zk_res2_etx_account", "ab");
        type(page, "zk_res2_etx_pwd", "secret1");
        click(page, "zk_res2_btn_reg");
        assertEquals("账号为4-20位字母、数字或下划线", toast());
        // nanoTime % 100000 gives 0 to 99999, so the name runs from "hero0" to "hero99999": 5 to 9
        // characters, inside the 4 to 20 rule, and usually unused on the stub server.
        String name = "hero" + System.nanoTime() % 100000;
        type(page, "zk_res2_etx_account", name);
        click(page, "zk_res2_btn_reg");
        // The register activity finishes itself on success, and its result code tells the login
        // container that registration worked.
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        passRealName();
        assertEquals(name, UserManager.getInstance().getUserInfo().getUnion_user_account());
        // the register and the login reach each ad channel, and the union SDK relays them
        for (String channel : new String[]{"toutiao", "gdt", "baidu"}) {
            waitFor(() -> received("channel=" + channel + " action=register account=" + name));
        }
        waitFor(() -> received("channel=baidu action=login account=" + name));

        // the user centre shows the account and opens the real-name page, which checks its input
        new com.sdk.invoke.InvokeUi().invokeUserCenter(main);
        com.galratro.ui.floatview.AccountActivity centre = opened(main, com.galratro.ui.floatview.AccountActivity.class);
        assertEquals(name, ((TextView) view(centre.getWindow().getDecorView(), "zk_account_tv_name")).getText().toString());
        click(centre.getWindow().getDecorView(), "zk_account_btn_real_name");
        FragmentCommonContainerActivity realName = opened(centre, FragmentCommonContainerActivity.class);
        idle();
        // Submitting the real-name page with an empty form must show the "enter an ID number"
        // toast and send nothing.
        click(shown(realName), "zk_res2_btn_bind_id_card");
        assertEquals("请输入身份证号", toast());
    }

    /** The game's real-name check through the expand API answers what the login's real-name form bound. */
    @Test
    public void expandRealNameCheckAfterTheFormIsFilledIsRealNameAndAdult() throws Exception {
        // Registers a new player and fills the login's real-name form, then asks the expand API
        // for the real-name state.
        newPlayerLogsIn();
        String[] answer = new String[1];
        // The listener built by answerInto stores the reply in answer[0]; the test waits until it
        // is set, then compares the exact reply string.
        SswlUnifyExpandApi.getInstance().verifyIdCard(main, SswlMoreLoginsTest.answerInto(answer));
        waitFor(() -> answer[0] != null);
        assertEquals("1 -1 0 -1", answer[0]);
    }

    @Test
    public void phoneRegistersWithSmsCodeThenLogsInByPhone() throws Exception {
        // Phone registration with an SMS code, then logout and login again by phone and code.
        FragmentContainerActivity container = openLogin();
        click(container.getWindow().getDecorView(), "zk_res2_rbtn_tab_phone_login");
        View login = shown(container);
        // "1380000" has only seven digits, so asking for a code shows the phone-number toast and
        // no code is sent.
        type(login, "zk_res2_etx_phone", "1380000");
        click(login, "zk_res2_btn_get_verify_code");
        assertEquals("您的手机号码输入有误或者为空，请仔细确认", toast());
        click(login, "zk_res2_ll_phone_register");
        Intent started = shadowOf(container).getNextStartedActivityForResult().intent;
        FragmentCommonContainerActivity register = Robolectric.buildActivity(FragmentCommonContainerActivity.class, started).setup().get();
        idle();
        View page = shown(register);
        // For a non-negative nanoTime the suffix lies in 10000000..99999999, so the number always
        // has 11 digits, e.g. "139" + "12345678" gives "13912345678".
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        type(page, "zk_res2_etx_phone", phone);
        click(page, "zk_res2_btn_get_verify_code");
        // The stub server records the code it sent for each phone in smsCodes, so the test reads
        // the code there rather than from a message.
        waitFor(() -> GalratroUserApi.smsCodes.containsKey(phone));
        type(page, "zk_res2_etx_verify_code", GalratroUserApi.smsCodes.get(phone));
        type(page, "zk_res2_etx_pwd", "secret1");
        ((CheckBox) view(page, "zk_res2_chk_agreement")).setChecked(true);
        click(page, "zk_res2_btn_reg");
        waitFor(register::isFinishing);
        passRealName();

        // Cleared so the later waits match only the logout and the login that follow.
        heard.clear();
        main.logoutAccount();
        waitFor(() -> heard.contains("logout"));
        main.login();
        // With a saved account, login() shows the quick-login dialog; its other-login button leads
        // to the full login container.
        click(dialog("LoginDialog"), "zk_res2_other_login");
        container = opened(main, FragmentContainerActivity.class);
        idle();
        click(container.getWindow().getDecorView(), "zk_res2_rbtn_tab_phone_login");
        login = shown(container);
        type(login, "zk_res2_etx_phone", phone);
        click(login, "zk_res2_btn_get_verify_code");
        waitFor(() -> GalratroUserApi.smsCodes.containsKey(phone));
        type(login, "zk_res2_etx_verify_code", GalratroUserApi.smsCodes.get(phone));
        ((CheckBox) view(login, "zk_res2_chk_agreement")).setChecked(true);
        click(login, "zk_res2_btn_login");
        waitFor(() -> heard.contains("loginSuccess"));
        // A successful login closes the container.
        assertTrue(container.isFinishing());
    }

    @Test
    public void oneKeyRegisterThenBindPhoneThenQuickLoginOfTheSavedAccount() throws Exception {
        // One-key registration: the agreement is enforced, the new account binds a phone, and
        // after logout the saved account logs in quickly.
        FragmentContainerActivity container = openLogin();
        View page = shown(container);
        click(page, "zk_res2_btn_reg");
        // Registering before the agreement box is ticked shows the agreement toast.
        assertEquals("请阅读并同意用户协议和隐私政策", toast());
        // Tapping the agreement link opens a web page loaded from the stub server's base URL.
        tapLink(view(page, "zk_res2_tv_protocol"), "《用户协议》");
        FragmentCommonContainerActivity agreement = opened(container, FragmentCommonContainerActivity.class);
        idle();
        assertEquals(StubServer.getBaseUrl() + "/sdk.example/page/agreement.html",
                shadowOf((WebView) view(shown(agreement), "zk_res2_common_webview")).getLastLoadedUrl());
        String name = ((TextView) view(page, "zk_res2_tv_account")).getText().toString();
        ((CheckBox) view(page, "zk_res2_chk_agreement")).setChecked(true);
        view(page, "zk_res2_btn_reg").performClick();
        Activity waiting = opened(container, com.galratro.ui2.activity.AutoRegisterActivity.class);
        passRealName();
        // The waiting screen is closed once the real-name form completes the login.
        assertTrue(waiting.isFinishing());

        // A bind-phone dialog follows the real-name form for this account; a five-digit number is
        // refused before a real one is bound.
        View bind = dialog("BindPhoneDialog");
        type(bind, "zk_res2_etx_phone", "12345");
        click(bind, "zk_res2_btn_bind_phone");
        assertEquals("您的手机号码输入有误或者为空，请仔细确认", toast());
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        type(bind, "zk_res2_etx_phone", phone);
        click(bind, "zk_res2_btn_get_verify_code");
        waitFor(() -> GalratroUserApi.smsCodes.containsKey(phone));
        type(bind, "zk_res2_etx_verify_code", GalratroUserApi.smsCodes.get(phone));
        click(bind, "zk_res2_btn_bind_phone");
        waitFor(() -> "绑定手机号码成功".equals(toast()));

        heard.clear();
        main.logoutAccount();
        waitFor(() -> heard.contains("logout"));
        main.login();
        // The quick-login dialog is pre-filled with the saved account's name and logs in with one
        // click.
        View quick = dialog("LoginDialog");
        assertEquals(name, ((TextView) view(quick, "zk_res2_etx_account")).getText().toString());
        click(quick, "zk_res2_btn_login");
        waitFor(() -> heard.contains("loginSuccess"));
        assertEquals(name, UserManager.getInstance().getUserInfo().getUnion_user_account());

        // the user centre knows the bound phone and changes it: unbind with a code, bind the new one
        new com.sdk.invoke.InvokeUi().invokeUserCenter(main);
        AccountActivity centre = opened(main, AccountActivity.class);
        View account = centre.getWindow().getDecorView();
        // The centre masks the middle four digits: "13712345678" is shown as "137****5678". It is
        // waited for because the phone arrives from the server after the centre opens.
        waitFor(() -> (phone.substring(0, 3) + "****" + phone.substring(7)).equals(((TextView) view(account, "zk_account_tv_phone")).getText().toString()));
        click(account, "zk_account_btn_phone");
        FragmentCommonContainerActivity change = opened(centre, FragmentCommonContainerActivity.class);
        idle();
        View unbind = shown(change);
        // The unbind step needs no number typed; the code goes to the currently bound phone.
        click(unbind, "zk_float_btn_account_bind_phone_get_code");
        waitFor(() -> GalratroUserApi.smsCodes.containsKey(phone));
        type(unbind, "zk_float_btn_account_bind_phone_code", GalratroUserApi.smsCodes.get(phone));
        click(unbind, "zk_bind_btn_submit");
        // Compared by identity: a successful unbind replaces the page with the bind-new-phone
        // page.
        waitFor(() -> shown(change) != unbind);
        View bindNew = shown(change);
        String newPhone = "135" + (10000000 + System.nanoTime() % 90000000);
        type(bindNew, "zk_float_btn_account_bind_phone_number", newPhone);
        click(bindNew, "zk_float_btn_account_bind_phone_get_code");
        waitFor(() -> GalratroUserApi.smsCodes.containsKey(newPhone));
        type(bindNew, "zk_float_btn_account_bind_phone_code", GalratroUserApi.smsCodes.get(newPhone));
        click(bindNew, "zk_bind_btn_submit");
        waitFor(() -> "换绑手机成功".equals(toast()));
        assertTrue(change.isFinishing());
        // The stub server's account for the current user must now hold the new phone.
        assertEquals(newPhone, GalratroUserApi.accounts.get(UserManager.getInstance().getUserInfo().getUnion_user_id()).phone);
    }

    @Test
    public void accountLoginChecksItsInputAndStaysOpenOnAWrongPassword() throws Exception {
        // Account login: a missing password is refused locally, a wrong one by the server, and the
        // container stays open with no callback.
        FragmentContainerActivity container = openLogin();
        click(container.getWindow().getDecorView(), "zk_res2_rbtn_tab_account_login");
        View login = shown(container);
        // The account name is unlikely to exist on the stub server, so once a password is given
        // the server refuses the login.
        type(login, "zk_res2_etx_account", "nobody" + System.nanoTime() % 100000);
        click(login, "zk_res2_btn_login");
        assertEquals("密码为6-20位字母、数字或下划线", toast());
        type(login, "zk_res2_etx_pwd", "secret1");
        click(login, "zk_res2_btn_login");
        // the server's refusal is shown, once
        waitFor(() -> "账号或密码错误".equals(toast()));
        // The extra idle gives a second refusal toast time to appear; the count of two is the
        // password toast plus exactly one refusal.
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(!container.isFinishing() && heard.isEmpty());
    }

    /**
     * The stub server appends lines from its own thread, so the list is read while holding its
     * lock; any line containing the text counts.
     */
    private static boolean received(String text) {
        synchronized (StubServer.received) {
            for (String line : StubServer.received) {
                if (line.contains(text)) return true;
            }
        }
        return false;
    }
}
