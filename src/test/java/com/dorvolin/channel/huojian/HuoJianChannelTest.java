/*
 * Robolectric tests that drive the HuoJian channel from MainActivity and HTGame and check the
 * results in three places: Android log lines read through ShadowLog, request lines recorded by
 * StubServer, and the script callbacks the game receives, collected in heard. Each test starts
 * StubServer and resets the static login state. Most tests then call start, which writes the
 * channel class into the app's meta-data before MainActivity is built. Replies arrive on
 * background threads, so every check goes through waitFor, which sleeps and runs the main looper
 * between polls. The test completes logins itself: it registers an account, requests an authorize
 * code, passes the code to CoreSDK's inner callback and then dismisses the real-name dialog.
 */
package com.dorvolin.channel.huojian;

import android.app.Application;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.dorvolin.release.SswlUnifySdkApi;
import com.galratro.core.CoreSDK;
import com.galratro.core.common.bean.AuthorizeResult;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.ui2.GalratroPayAndPagesTest;
import com.galratro.ui2.GalratroScreensTest;
import com.pelrovo.tpfcq2.MainActivity;
import com.talronia.msdk.BaseYXMCore;
import com.talronia.msdk.HTGame;
import com.talronia.msdk.api.YXMResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import my.alvinex.common.MainActivityBase;
import my.alvinex.common.event.CallbackType;
import stubserver.GalratroTrackApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The HuoJian channel through the game's calls: HuoJianSdk -> HTGame -> HuoJian_SDK (or
 * DSPlatform) -> UnionSDK -> the stand-in servers. Where a login is needed the test answers as the
 * login screen does, through AccountManager and CoreSDK.sGetAuthorizeCodeInnerCallback (the
 * screens themselves: GalratroScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HuoJianChannelTest {
    /**
     * Callback type names in the order the game heard them, filled by the listener installed in
     * setUp; JUnit builds a new instance for each test, so the list starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();
    private Application app;
    private MainActivity main;

    /**
     * Edits the meta-data Robolectric holds for this package, then runs initApplication last so
     * the SDK's application init sees the edited values; a null platform leaves yxm_platform as
     * the manifest has it.
     */
    private void useChannel(String platform) {
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        metaData.putString("template_channel", "com.dorvolin.channel.huojian.HuoJianSdk");
        if (platform != null) metaData.putString("yxm_platform", platform);
        SswlUnifySdkApi.getInstance().initApplication(app);
    }

    /**
     * Waits for either init log, because the default HuoJian_SDK path logs under UnionSDK while
     * the DSPlatform path logs under YXSDK.
     */
    private void start(String platform) throws Exception {
        useChannel(platform);
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        waitFor(() -> logged("UnionSDK", "init success") || logged("YXSDK", "init"));
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a test, so a login left over from an earlier test would otherwise
        // change how this one starts.
        UserManager.getInstance().setUserInfo(null);
        BaseYXMCore.isLoginSuccess = false;
        MainActivityBase.scriptListener = new MainActivityBase.ScriptListener() {
            @Override
            public void onCallback(CallbackType type, String data) {
                heard.add(type.name());
            }

            @Override
            public void onOpenQuitWnd() {
                heard.add("openQuitWnd");
            }
        };
    }

    @After
    public void tearDown() {
        // The listener is static; clearing it stops later tests from writing into this instance's
        // list.
        MainActivityBase.scriptListener = null;
    }

    /**
     * Matches a substring of any message under the tag, so a longer log line still counts.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    private static boolean received(String text) {
        // The list is shared with the threads that serve requests, so it is locked while it is
        // read.
        synchronized (StubServer.received) {
            for (String line : StubServer.received) {
                if (line.contains(text)) return true;
            }
        }
        return false;
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, and runs the main looper each round so posted
     * callbacks execute; the final call is asserted, so a timeout fails the test instead of
     * passing quietly.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** The callback's result, "ok" for none, or "fail:" and the message. */
    private static <T> Object answer(java.util.function.Consumer<UnionCallBack<T>> call) throws Exception {
        // One-element array so the anonymous callback can store a value; a null success is stored
        // as "ok" because waitFor treats null as no answer yet and would otherwise time out.
        final Object[] result = new Object[1];
        call.accept(new UnionCallBack<T>() {
            @Override
            public void onSuccess(T value) {
                result[0] = value == null ? "ok" : value;
            }

            @Override
            public void onFailure(String msg) {
                result[0] = "fail:" + msg;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** What the login screen does: registers the account (once) and asks for an authorize code. */
    private AuthorizeResult authorize(String name, String password) throws Exception {
        final UserInfo user = new UserInfo();
        user.setUserAccount(name);
        user.setPassword(password);
        // The registration result is ignored, so logging in again with a name that is already
        // registered still goes on to request the code.
        answer(cb -> new AccountManager().register(user, cb));
        // The explicit type argument is needed because the lambda alone does not fix T, and the
        // cast then reads the code result.
        return (AuthorizeResult) HuoJianChannelTest.<AuthorizeResult>answer(cb -> new AccountManager().getAuthorizeCode(main, user, 1, cb));
    }

    /** HTGame's login, with the test as the login screen; the new account skips the real-name form. */
    private void login(String name) throws Exception {
        // HTGame.login is called before the inner callback is fed, so the channel is already
        // waiting for the code when it arrives; the listener gets no failure slot, so a refused
        // login only shows up as waitFor's timeout.
        Bundle[] ok = new Bundle[1];
        HTGame.getInstance().login(main, listener(ok, null));
        CoreSDK.sGetAuthorizeCodeInnerCallback.onSuccess(authorize(name, "secret1"));
        skipRealName();
        waitFor(() -> ok[0] != null);
    }

    private void skipRealName() throws Exception {
        // Waits until the fragment and also its view exist, because the fragment can be added
        // before its view is created.
        waitFor(() -> main.getFragmentManager().findFragmentByTag("BindIDCardDialog") != null
                && main.getFragmentManager().findFragmentByTag("BindIDCardDialog").getView() != null);
        View form = main.getFragmentManager().findFragmentByTag("BindIDCardDialog").getView();
        form.findViewById(UIManager.getID(main, "zk_res2_btn_back")).performClick();
    }

    /**
     * Builds a role report for the given type with fixed role 1001; the later tests send only type
     * 2 after the second login, and the online_time count rises to 2 each time, so type 2 is the
     * type that starts the online timer.
     */
    private static String reportJson(int type) {
        return "{\"type\":" + type + ",\"roleId\":\"1001\",\"roleName\":\"hero\",\"roleLevel\":\"10\","
                + "\"roleCreateTime\":1700000000000,\"serverName\":\"S1\",\"serverId\":1,\"vipLevel\":1,"
                + "\"roleLevelUpTime\":1700000500000,\"partyId\":\"0\"}";
    }

    @Test
    public void initReadsAppKeyAndReachesUnionServer() throws Exception {
        start(null);
        // A null platform leaves the default, which the log shows as HuoJian_SDK.
        assertTrue(logged("YXMSDK", "platform com.talronia.msdk.platform.HuoJian_SDK"));
        assertTrue(received("users?_action=init"));
        assertTrue(logged("UnionSDK", "init success"));
    }

    /** An activity whose assets lack huojian_config.json. */
    public static class NoConfigActivity extends MainActivity {
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void missingConfigIsReportedAndInitSkipped() throws Exception {
        // useChannel is used instead of start because start waits for an init success that never
        // happens here.
        useChannel(null);
        Robolectric.buildActivity(NoConfigActivity.class, new Intent()).setup();
        assertTrue(logged("sswl_template", "huojian_config.json content is null"));
        assertTrue(logged("sswl_template", "appKey is null"));
    }

    @Test
    public void gameLoginExchangesTokenThenReleaseServerTakesChannelData() throws Exception {
        start(null);
        main.login();
        // The nanoTime suffix gives each run a fresh account name, so the registration inside
        // authorize succeeds instead of finding the name already taken.
        CoreSDK.sGetAuthorizeCodeInnerCallback.onSuccess(authorize("player" + System.nanoTime() % 100000, "secret1"));
        skipRealName();
        // The release server verifies HuoJian's token and user id (puid) from channel_info.
        String uid = UserManager.getInstance().getUserInfo().getUnion_user_id();
        // The quotes are matched escaped because the userId appears as JSON inside a string value
        // of the recorded request.
        waitFor(() -> received("msdk-api.example/token/verify") && received("\\\"userId\\\":\\\"" + uid + "\\\"")
                && heard.contains("loginSuccess"));
    }

    @Test
    public void roleReportsReachTrackingServer() throws Exception {
        start(null);
        String name = "roles" + System.nanoTime() % 100000;
        login(name);
        String uid = UserManager.getInstance().getUserInfo().getUnion_user_id();
        for (int type : new int[]{2, 3, 4}) main.submitExtendData(reportJson(type));
        // Kept in a variable because the same report is counted again after the second login.
        String online = "/grole/role/online_time " + uid + " 1001";
        waitFor(() -> GalratroTrackApi.reports.contains("/grole/role " + uid + " 1001")
                && GalratroTrackApi.reports.contains("/grole/role/upgrade " + uid + " 1001")
                && GalratroTrackApi.reports.contains(online));
        // a logout stops the online time; the role entered again after the next login is timed again
        main.logoutAccount();
        waitFor(() -> heard.contains("logout"));
        login(name);
        main.submitExtendData(reportJson(2));
        // Exactly two: one from the first session and one from the role entered after logging in
        // again, which shows the logout stopped the first timer instead of letting it run on.
        waitFor(() -> java.util.Collections.frequency(GalratroTrackApi.reports, online) == 2);
    }

    @Test
    public void roleReportWithoutLoginIsNotSent() throws Exception {
        start(null);
        // No login happens before the report, so UnionSDK refuses it and logs why.
        main.submitExtendData(reportJson(3));
        assertTrue(logged("UnionSDK", "upRoleInfo: not logged in"));
    }

    /** Throws at the union SDK's crash handler as the system does with an uncaught exception. */
    private static void crash(String cause) throws Exception {
        // The installed default handler is called directly on a fresh thread, and join waits until
        // it returns before the assertions run.
        Thread thread = new Thread(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom", new RuntimeException(cause))));
        thread.start();
        thread.join();
    }

    @Test
    public void crashIsWrittenAndSent() throws Exception {
        // With storage mounted the handler also writes a file under the external cache's sdk/crash
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        crash("disk full");
        // Robolectric records the kill instead of ending the test process, so the test can check
        // that the handler asked for it.
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        File[] files = new File(app.getExternalCacheDir(), "sdk/crash").listFiles();
        String text = new String(java.nio.file.Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(text.contains("java.lang.RuntimeException: disk full"));
        assertTrue(received("/error/report/log/ app_id=2001 Cause=java.lang.RuntimeException: disk full"));
    }

    @Test
    public void crashWithoutStorageIsStillSent() throws Exception {
        // With storage removed no crash directory is created, yet the report still reaches the
        // server.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        crash("no storage");
        assertFalse(new File(app.getExternalCacheDir(), "sdk/crash").exists());
        assertTrue(received("/error/report/log/ app_id=2001 Cause=java.lang.RuntimeException: no storage"));
    }

    @Test
    public void deviceIdComesThroughThePlugin() {
        // Nothing is started here; these lines come from the application startup that Robolectric
        // runs before each test.
        assertTrue(logged("PluginUtil", "applicationInit"));
        assertTrue(logged("UnionSDK", "oaid: Unsupported device"));
    }

    @Test
    public void logoutEndsSessionOnServerAndTellsGame() throws Exception {
        start(null);
        login("leaver" + System.nanoTime() % 100000);
        main.logoutAccount();
        waitFor(() -> heard.contains("logout"));
        assertTrue(received("users?_action=logout"));
        // The server saw the logout action and the local core no longer counts the user as logged
        // in.
        assertFalse(CoreSDK.getInstance().isLogin());
    }

    @Test
    public void switchAccountLogsOutThenLogsInAnother() throws Exception {
        start(null);
        login("first" + System.nanoTime() % 100000);
        String first = UserManager.getInstance().getUserInfo().getUnion_user_id();
        main.changeAccount();
        waitFor(() -> heard.contains("logout"));
        login("second" + System.nanoTime() % 100000);
        // The second login must give a different union user id, showing the switch did not reuse
        // the first session.
        assertFalse(first.equals(UserManager.getInstance().getUserInfo().getUnion_user_id()));
    }

    /**
     * Writes the success bundle into success[0]; a failure is written as "code:msg" only when a
     * failure array is passed, and is dropped otherwise.
     */
    private static YXMResultListener listener(final Bundle[] success, final String[] failure) {
        return new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                success[0] = bundle;
            }

            @Override
            public void onFailture(int code, String msg) {
                if (failure != null) failure[0] = code + ":" + msg;
            }
        };
    }

    @Test
    public void dsPlatformRunsThroughItsStandIn() throws Exception {
        // The DSPlatform path logs in as a guest with no login screen, so the test waits only for
        // loginSuccess.
        start("com.talronia.msdk.api.sdk.DSPlatform");
        main.login();
        waitFor(() -> heard.contains("loginSuccess"));
        assertTrue(received("yxsdk-api.example/guest/login"));
        String[] check = new String[1];
        com.dorvolin.release.SswlUnifyExpandApi.getInstance().verifyIdCard(main, com.dorvolin.sdk.SswlMoreLoginsTest.answerInto(check));
        // This platform refuses the ID-card check and answers through the failure path with its
        // own message.
        assertEquals("fail:该平台不提供实名信息查询", check[0]);

        main.pay(GalratroPayAndPagesTest.PAY_JSON);
        waitFor(() -> logged("sswl_sdk", "SSWLSdkApiImpl onPayFail:未支付"));

        main.logout();
        // logout opens a confirm dialog; pressing its negative button must leave heard holding
        // only loginSuccess, with no logout added.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[loginSuccess]", heard.toString());

        // logoutAccount skips the dialog, and one looper pass is enough to deliver the logout
        // callback.
        main.logoutAccount();
        ShadowLooper.idleMainLooper();
        assertTrue(heard.contains("logout"));
    }

    @Test
    public void splashAsksForConsentThenStartsTheGame() throws Exception {
        com.talronia.msdk.api.sdk.HTSplashActivity splash =
                Robolectric.buildActivity(com.talronia.msdk.api.sdk.HTSplashActivity.class).setup().get();
        // The splash screen shows its consent dialog as soon as it is set up.
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // the notice's user agreement opens from the stand-in server
        GalratroScreensTest.tapLink(findText(consent.getWindow().getDecorView(), "《用户协议》"), "《用户协议》");
        // The link opens a new dialog whose content view holds the WebView as its first child.
        android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf((android.webkit.WebView) page.getChildAt(0)).getLastLoadedUrl();
        assertEquals(StubServer.getBaseUrl() + "/h5.example/page/user_agreement.html", url);
        // The page is fetched for real over HTTP to check that the server serves it.
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("用户协议"));
        // The button is found by its label, including the two spaces in it.
        android.widget.Button agree = (android.widget.Button) findText(consent.getWindow().getDecorView(), "同  意");
        agree.performClick();
        // Agreeing starts the game's FirstActivity and finishes the splash screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.pelrovo.tpfcq2.FirstActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Depth-first search that returns the first TextView whose text contains the given text, or
     * null when nothing in the tree matches.
     */
    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void unknownAuthorizeCodeIsRefused() throws Exception {
        start(null);
        String[] fail = new String[1];
        // The success array is thrown away; only the failure text matters here.
        HTGame.getInstance().login(main, listener(new Bundle[1], fail));
        AuthorizeResult forged = new AuthorizeResult();
        forged.setAuthorizeCode("no-such-code");
        // The code was never issued by the server, so the login must fail with code -1.
        CoreSDK.sGetAuthorizeCodeInnerCallback.onSuccess(forged);
        waitFor(() -> fail[0] != null);
        assertEquals("-1:授权码无效", fail[0]);
    }
}
