/*
 * Drives the SSWL login page through its other login routes and the real-name check that follows
 * registration, using a shared SswlLoginTest as the game and its static helpers to find fragments,
 * type, click and idle. Each test sets SswlApi switches or loginMethod before startGame. It then
 * asserts on toasts, on StubServer.received sizes, on whether the page or dialog finishes, and on
 * how many logins the game heard. A request count taken just before an action, compared after it,
 * shows that the client refused the input without calling the server. The @After method stops the
 * game and zeroes every switch, so settings from one test never reach the next.
 */
package com.dorvolin.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvolin.release.SswlUnifyExpandApi;
import com.dorvolin.release.bean.VerifyIdCardInfo;
import com.dorvolin.release.callback.IVerifyIdCardCallback;
import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.layout.ResourceUtil;
import com.dorvolin.sdk.module.antiaddction.RealNameVerifyActivity;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;

import stubserver.SswlApi;
import stubserver.StubServer;

import static com.dorvolin.sdk.SswlLoginTest.click;
import static com.dorvolin.sdk.SswlLoginTest.idle;
import static com.dorvolin.sdk.SswlLoginTest.requested;
import static com.dorvolin.sdk.SswlLoginTest.shown;
import static com.dorvolin.sdk.SswlLoginTest.text;
import static com.dorvolin.sdk.SswlLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SSWL login page's other ways in (phone and SMS code, dynamic password, password recovery,
 * carrier one-key login) and the real-name check after login, driven as a user would from the
 * game's login(), with the stand-in server's switches set before the game starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SswlMoreLoginsTest {
    /**
     * A valid ID whose birth date the first real-name test takes as 1949-12-31 when it computes
     * the expected age; it is submitted only after the form has refused an empty ID field.
     */
    private static final String ADULT_ID = "11010519491231002X";
    /**
     * Holds the running game, the login callbacks it heard and the start and open helpers; JUnit
     * builds a new test instance for each test method, so every test starts with a new one.
     */
    private final SswlLoginTest game = new SswlLoginTest();

    @After
    public void resetServer() {
        game.stopGame();
        // Every switch goes back to "0" rather than being removed, so the keys stay present for
        // the next test; loginMethod is not in the map, so it is reset on its own.
        for (String key : SswlApi.switches.keySet()) SswlApi.switches.put(key, "0");
        SswlApi.loginMethod = "0";
    }

    /**
     * An 11-digit number made of "139" and the nanosecond clock modulo 10^8, zero-padded to eight
     * digits: nanoTime 1234567890123 gives 67890123 and so "13967890123". Its changing digits make
     * each test's phone account new to the server.
     */
    private static String newPhoneNumber() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000);
    }

    /** Logs in on the phone login page; returns the number. */
    private static String loginByPhone(BaseFragment phoneLogin) throws Exception {
        String number = newPhoneNumber();
        type(phoneLogin, "et_phone", number);
        click(phoneLogin, "tv_get_code");
        // codeSentTo reads back the code the server issued for this number, so the tv_get_code
        // click above must come first or there is no code to read.
        type(phoneLogin, "et_code", SswlApi.codeSentTo(number));
        click(phoneLogin, "btn_login");
        return number;
    }

    @Test
    public void phoneLoginIsTheEntryWhenTheServerSwitchesItOnAndRefusesABadNumber() throws Exception {
        // Set before startGame so the login page opens on the phone fragment; without it the page
        // opens on registration, as the next test shows.
        SswlApi.switches.put("is_show_phone_login", "1");
        game.startGame();
        PageContainerActivity page = game.openLoginPage();
        BaseFragment phoneLogin = shown(page, "phone_login_tag");
        // Seven digits fail the client's format check, so tapping for a code only shows the format
        // toast.
        type(phoneLogin, "et_phone", "1380013");
        // Taken just before the click; the equal count afterwards shows that no code request
        // reached the server.
        int requests = StubServer.received.size();
        click(phoneLogin, "tv_get_code");
        assertTrue(ShadowToast.showedToast("手机号格式不正确"));
        assertEquals(requests, StubServer.received.size());
        // A well-formed new number then logs in, which closes the page and gives the game exactly
        // one login.
        loginByPhone(phoneLogin);
        assertTrue(page.isFinishing());
        assertEquals(1, game.loginsHeard());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        game.startGame();
        PageContainerActivity page = game.openLoginPage();
        // With the phone switch off the page opens on registration, so phone login is reached
        // through the account login page.
        click(shown(page, "account_register_tag"), "tv_go_account_login");
        click(shown(page, "account_login_tag"), "tv_go_phone_login");
        BaseFragment phoneLogin = shown(page, "phone_login_tag");
        String number = newPhoneNumber();
        type(phoneLogin, "et_phone", number);
        click(phoneLogin, "tv_get_code");
        // An all-zero code the server never issued: the page must stay open and no login may reach
        // the game.
        type(phoneLogin, "et_code", "000000");
        click(phoneLogin, "btn_login");
        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertFalse(page.isFinishing());
        assertEquals(0, game.loginsHeard());
    }

    @Test
    public void loginMethodOneAsksForTheDynamicPasswordTheServerSent() throws Exception {
        game.startGame();
        // Registering logs in once and logout keeps the account in the quick-login list;
        // loginsHeard keeps counting from that first login, which is why the counts below are 1
        // and then 2.
        String name = game.registerNewAccount();
        game.main.logoutAccount();
        idle();
        // Set after registration and logout, so only this next quick login is asked for a dynamic
        // password.
        SswlApi.loginMethod = "1";
        PageContainerActivity page = game.openLoginPage();
        ListView accounts = (ListView) shown(page, "quick_login_tag").findView("lv_account");
        // performItemClick needs a row view, so the adapter builds row 0, the account just
        // registered, only for this click.
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        idle();
        BaseFragment dynamic = shown(page, "dynamic_login_tag");
        assertEquals(name, text(dynamic, "tv_account"));
        // A wrong dynamic password is refused with a toast, and the count stays at the single
        // login from registration.
        type(dynamic, "et_code", "000000");
        click(dynamic, "btn_login");
        assertTrue(ShadowToast.showedToast("动态密码错误"));
        assertEquals(1, game.loginsHeard());
        // The code the server sent for this account name passes, closing the page with the second
        // login.
        type(dynamic, "et_code", SswlApi.codeSentTo(name));
        click(dynamic, "btn_login");
        assertTrue(page.isFinishing());
        assertEquals(2, game.loginsHeard());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheUserLogsInWithTheNewOne() throws Exception {
        SswlApi.switches.put("is_show_phone_login", "1");
        game.startGame();
        // Creates a phone account through SMS, so the recovery flow below has a number the server
        // can send a code to.
        String number = loginByPhone(shown(game.openLoginPage(), "phone_login_tag"));
        game.main.logoutAccount();
        idle();
        PageContainerActivity page = game.openLoginPage();
        // After an earlier login the page opens on quick login, so account login and then password
        // recovery are reached by two taps.
        click(shown(page, "quick_login_tag"), "tv_go_account_login");
        click(shown(page, "account_login_tag"), "tv_go_retrieve_pwd");
        BaseFragment retrieve = shown(page, "retrieve_pwd_tag");
        type(retrieve, "et_account", number);
        click(retrieve, "tv_get_code");
        // A code the server never issued is refused before the second recovery step opens.
        type(retrieve, "et_code", "000000");
        click(retrieve, "btn_next");
        assertTrue(ShadowToast.showedToast("验证码错误"));
        type(retrieve, "et_code", SswlApi.codeSentTo(number));
        click(retrieve, "btn_next");
        // The correct code leads to the second step, where the new password is set.
        BaseFragment newPassword = shown(page, "retrieve_pwd2_tag");
        type(newPassword, "et_pwd", "newsecret1");
        // Confirming the new password also logs the user in; that is the second login, after the
        // phone login.
        click(newPassword, "btn_confirm");
        assertTrue(ShadowToast.showedToast("密码修改成功"));
        assertTrue(page.isFinishing());
        assertEquals(2, game.loginsHeard());
    }

    @Test
    public void phoneAccountIsOfferedAgainAndLogsInWithItsSavedToken() throws Exception {
        SswlApi.switches.put("is_show_phone_login", "1");
        game.startGame();
        String number = loginByPhone(shown(game.openLoginPage(), "phone_login_tag"));
        game.main.logoutAccount();
        idle();
        PageContainerActivity page = game.openLoginPage();
        ListView accounts = (ListView) shown(page, "quick_login_tag").findView("lv_account");
        // The saved phone account is listed first and shown by its number.
        assertEquals(number, accounts.getAdapter().getItem(0));
        int requests = StubServer.received.size();
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        idle();
        // The first request after the tap is a token check, so the saved token is used instead of
        // a new SMS code.
        assertTrue(StubServer.received.get(requests).contains("ac=checkToken"));
        assertTrue(page.isFinishing());
        assertEquals(2, game.loginsHeard());
    }

    /** The app may read the number: the player allowed READ_PHONE_STATE when the game started. */
    private static void giveTheDeviceASimNumber() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's TelephonyManager shadow reports this line number, so the SDK sees a SIM it
        // can offer one-key login for.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(newPhoneNumber());
    }

    @Test
    public void oneKeyLoginSendsTheCarriersAuthCodeToTheServer() throws Exception {
        giveTheDeviceASimNumber();
        game.startGame();
        // With a SIM number and the permission, opening the login page shows the one-key dialog,
        // whose positive button is clicked next.
        PageContainerActivity page = game.openLoginPage();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting sends the carrier's code in a oneClickLogin request, which logs in and closes
        // the page.
        assertTrue(requested("ac=oneClickLogin"));
        assertTrue(page.isFinishing());
        assertEquals(1, game.loginsHeard());
    }

    @Test
    public void oneKeyOtherLoginFallsBackQuietlyAndBackClosesThePage() throws Exception {
        giveTheDeviceASimNumber();
        game.startGame();
        PageContainerActivity page = game.openLoginPage();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // The neutral choice falls back to registration and shows no one-key failure toast.
        shown(page, "account_register_tag");
        assertFalse(ShadowToast.showedToast("一键登录失败，请使用其他方式登录"));
        // Reopening the page shows the dialog again; cancelling it must close the page without a
        // request or a login.
        page = game.openLoginPage();
        int requests = StubServer.received.size();
        ShadowAlertDialog.getLatestDialog().cancel();
        idle();
        assertTrue(page.isFinishing());
        assertEquals(requests, StubServer.received.size());
        assertEquals(0, game.loginsHeard());
    }

    @Test
    public void oneKeyLoginIsNotOfferedWithoutThePhonePermission() throws Exception {
        giveTheDeviceASimNumber();
        game.startGame();
        // Revoked after startGame but before the page opens, so the check made on opening sees the
        // permission denied: no dialog, and registration is shown directly.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        PageContainerActivity page = game.openLoginPage();
        assertNull(ShadowAlertDialog.getLatestDialog());
        shown(page, "account_register_tag");
    }

    /** Registers a new account on the login page; returns the real-name dialog it leads to. */
    private RealNameVerifyActivity registerIntoTheRealNameCheck() throws Exception {
        PageContainerActivity page = game.openLoginPage();
        BaseFragment register = shown(page, "account_register_tag");
        // "real" plus up to six digits of the clock, so each run registers an account the server
        // does not know yet.
        type(register, "et_account", "real" + System.nanoTime() % 1000000);
        type(register, "et_pwd", "secret1");
        click(register, "btn_register");
        // With login_need_verified on, registering finishes the login page and starts the
        // real-name activity. Robolectric does not launch it, so it is built from the started
        // intent.
        assertTrue(page.isFinishing());
        Intent verify = shadowOf(page).getNextStartedActivity();
        RealNameVerifyActivity dialog = Robolectric.buildActivity(RealNameVerifyActivity.class, verify).setup().get();
        idle();
        return dialog;
    }

    /**
     * The SDK's views are looked up by resource name through ResourceUtil.getId, not by generated
     * R ids.
     */
    private static View view(Activity activity, String idName) {
        return activity.findViewById(ResourceUtil.getId(activity, idName));
    }

    @Test
    public void realNameCheckHoldsTheLoginUntilTheIdIsVerifiedAndTheGameGetsTheAge() throws Exception {
        SswlApi.switches.put("login_need_verified", "1");
        game.startGame();
        RealNameVerifyActivity dialog = registerIntoTheRealNameCheck();
        // The login is held: the game hears nothing until the ID is verified.
        assertEquals(0, game.loginsHeard());
        ((EditText) view(dialog, "et_real_name")).setText("张三");
        // Submitting a name with an empty ID field is refused on the device: the toast appears and
        // no request is sent.
        int requests = StubServer.received.size();
        view(dialog, "btn_submit").performClick();
        idle();
        assertTrue(ShadowToast.showedToast("请输入正确的身份证号码"));
        assertEquals(requests, StubServer.received.size());
        ((EditText) view(dialog, "et_id_card")).setText(ADULT_ID);
        // A valid ID closes the dialog and releases the held login, the game's first.
        view(dialog, "btn_submit").performClick();
        idle();
        assertTrue(dialog.isFinishing());
        assertEquals(1, game.loginsHeard());
        // Whole years from the ID's birth date to today; Period counts a birthday not yet reached
        // this year as one year less.
        int age = Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears();
        // The heard callback text carries the age as a quoted string inside escaped JSON, hence
        // the backslash-escaped quotes; the message argument prints that text if the check fails.
        assertTrue(game.heard.toString(), game.heard.toString().contains("\\\"age\\\":\\\"" + age + "\\\""));
    }

    /** A real-name check's answer into answer[0]: "verified age underage playTime", or "fail:" and the message. */
    public static IVerifyIdCardCallback answerInto(final String[] answer) {
        // Every answer overwrites the same slot, so a callback used twice keeps only its latest
        // answer.
        return new IVerifyIdCardCallback() {
            @Override
            public void onSuccess(VerifyIdCardInfo info) {
                // Fields are joined by single spaces, e.g. "1 10 1 60" for verified 1, age 10,
                // underage 1 and play time 60.
                answer[0] = info.getIsVerified() + " " + info.getAge() + " " + info.getUnderage() + " " + info.getPlayTime();
            }

            @Override
            public void onFail(String errMsg) {
                answer[0] = "fail:" + errMsg;
            }
        };
    }

    /** The game's real-name check through the expand API: the page it opens, closed, then filled in (a minor's ID). */
    @Test
    public void expandRealNameCheckHandsTheHostsAnswerToTheGame() throws Exception {
        game.startGame();
        // Registering logs in, so verifyIdCard below has a logged-in account to check.
        game.registerNewAccount();
        String[] answer = new String[1];
        IVerifyIdCardCallback callback = answerInto(answer);
        // verifyIdCard starts RealNameVerifyActivity from the game's activity and answers the
        // callback when that page ends.
        SswlUnifyExpandApi.getInstance().verifyIdCard(game.main, callback);
        // Backing out of the first page, built from the intent verifyIdCard started, answers the
        // callback with a cancel failure.
        Robolectric.buildActivity(RealNameVerifyActivity.class, shadowOf(game.main).getNextStartedActivity()).setup().get()
                .onBackPressed();
        assertEquals("fail:实名认证取消", answer[0]);
        SswlUnifyExpandApi.getInstance().verifyIdCard(game.main, callback);
        // The second call reuses the same callback, so answer[0] is overwritten by the submitted
        // result.
        RealNameVerifyActivity dialog = Robolectric.buildActivity(RealNameVerifyActivity.class,
                shadowOf(game.main).getNextStartedActivity()).setup().get();
        ((EditText) view(dialog, "et_real_name")).setText("李四");
        ((EditText) view(dialog, "et_id_card")).setText("110105201501010033");
        view(dialog, "btn_submit").performClick();
        idle();
        int age = Period.between(LocalDate.of(2015, 1, 1), LocalDate.now()).getYears();
        // Verified 1, age counted from 2015-01-01, underage 1 and a play time of 60 for the
        // minor's ID.
        assertEquals("1 " + age + " 1 60", answer[0]);
    }

    @Test
    public void forcedRealNameCheckCannotBeClosed() throws Exception {
        SswlApi.switches.put("login_need_verified", "1");
        SswlApi.switches.put("login_force_verified", "1");
        game.startGame();
        RealNameVerifyActivity dialog = registerIntoTheRealNameCheck();
        // Forced mode hides the close button and ignores Back, so the dialog stays open and the
        // login stays held.
        assertEquals(View.GONE, view(dialog, "tv_close").getVisibility());
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        assertEquals(0, game.loginsHeard());
    }
}
