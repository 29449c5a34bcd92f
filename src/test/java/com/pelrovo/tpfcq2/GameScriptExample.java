/*
 * Two tests, run in name order so the SSWL run comes before the HuoJian run, click through the SDK
 * screens as a player would and print each step. They assert nothing, so a run fails only when a
 * step throws, for example on a missing view or screen. Each step is followed by idle(), which
 * lets requests answer and then runs their main-thread work. Robolectric does not launch the
 * screens that get started, so each one is built by hand from the intent the previous screen
 * started, through launch, openLoginPage and opened.
 */
package com.pelrovo.tpfcq2;

import android.os.Environment;
import android.app.Activity;
import com.galratro.ui.Js.PayJsInterface;
import com.galratro.ui.activity.ExitActivity;
import com.galratro.ui.pay.PayRedirectActivity;
import com.galratro.ui.pay.PayResultService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import java.io.File;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowEnvironment;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.release.SswlUnifySdkApi;
import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.layout.PermissionUtil;
import com.dorvolin.sdk.module.common.activity.PermissionActivity;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.module.pay.activity.PayActivity;
import com.galratro.core.res.UIManager;
import com.galratro.ui2.activity.FragmentContainerActivity;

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

    /**
     * Replaces the static script listener with one that prints. Each test installs it again, and
     * it is never cleared here.
     */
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

    /**
     * Both runs share this order. Here price is the string "6", where AppStartTest sends the
     * number 6.
     */
    private static final String PAY_JSON = "{\"productId\":\"p6\",\"productName\":\"60 gems\",\"productDesc\":\"\",\"price\":\"6\","
            + "\"serverName\":\"S1\",\"serverId\":\"1\",\"roleId\":\"1001\",\"roleName\":\"hero\","
            + "\"roleLevel\":\"10\",\"vipLevel\":\"1\",\"cpOrderId\":\"cp-1\",\"extend\":\"x\",\"cpSendGoldUrl\":\"\"}";

    /**
     * Every type is sent with the same role, and times are in milliseconds. Each call is followed
     * by idle(), so its answer prints under its own step header.
     */
    private static void submitRoleData(MainActivity main, int[] types) throws InterruptedException {
        for (int type : types) {
            step("submitExtendData(type " + type + ")");
            main.submitExtendData("{\"type\":" + type + ",\"roleId\":\"1001\",\"roleName\":\"hero\",\"roleLevel\":\"10\","
                    + "\"roleCreateTime\":1700000000000,\"serverName\":\"S1\",\"serverId\":1,\"vipLevel\":1,"
                    + "\"roleLevelUpTime\":1700000500000,\"partyId\":\"0\"}");
            idle();
        }
    }

    /**
     * Follows the AppStartTest route without its checks; if FirstActivity started nothing, next is
     * null and the run stops with a NullPointerException.
     */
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
        // The SSWL SDK is expected to have started PermissionActivity from MainActivity. The grant
        // is given by calling onRequestPermissionsResult directly.
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        permissions.onRequestPermissionsResult(5, PermissionUtil.DEFAULT_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});

        step("login(): the SSWL login page opens; the user registers an account");
        // The account name is "player" plus the clock in ms mod 100000, a number from 0 to 99999.
        // At ms 1700000012345 it is "player12345", so runs seldom reuse a name.
        BaseFragment register = openLoginPage(main, "account_register_tag");
        ((EditText) register.findView("et_account")).setText("player" + System.currentTimeMillis() % 100000);
        ((EditText) register.findView("et_pwd")).setText("secret1");
        register.findView("btn_register").performClick();
        idle();
        step("pay(json)");
        main.pay(PAY_JSON);
        idle();
        // The pay page is the fragment tagged "webview_tag"; getLastLoadedUrl shows the URL its
        // WebView "wv" was given.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        BaseFragment payPage = (BaseFragment) pay.getFragmentManager().findFragmentByTag("webview_tag");
        System.out.println("pay page opens " + shadowOf((WebView) payPage.findView("wv")).getLastLoadedUrl());
        step("the player goes back to the game without paying");
        pay.onBackPressed();
        idle();
        // These are the four types for which AppStartTest expects role lines.
        submitRoleData(main, new int[]{2, 3, 4, 7});
        step("logoutAccount()");
        main.logoutAccount();
        idle();
        step("login(): the user picks the saved account on the login page");
        // After logoutAccount the login page opens on its quick-login screen. getView builds the
        // first row so that performItemClick can pick the saved account.
        ListView accounts = (ListView) openLoginPage(main, "quick_login_tag").findView("lv_account");
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        idle();
        step("logout()");
        main.logout();
        idle();
        // The exit dialog is the latest AlertDialog. As ChannelLoadingTest shows, its positive
        // button leads to a process kill, which Robolectric only records, so the run goes on to
        // print.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("(exit dialog " + shadowOf(exit).getMessage() + ") the player chooses "
                + exit.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("MainActivity finishing: " + main.isFinishing());
    }

    @Test
    public void runHuoJian() throws Exception {
        System.out.println("\n\n######## the HuoJian channel ########");
        StubServer.start();
        listen();
        // The template channel is switched by editing, in place, the package's meta-data in the
        // shadow PackageManager. initApplication is then called again before launch(), so the
        // SDK's application setup has run with the new value before any activity starts.
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        metaData.putString("template_channel", "com.dorvolin.channel.huojian.HuoJianSdk");
        SswlUnifySdkApi.getInstance().initApplication(app);
        MainActivity main = launch();

        step("login(): the union SDK's login screens open; a new player registers on the one-key page");
        main.login();
        idle();
        FragmentContainerActivity screens = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // The container's first fragment is the one-key register page. Its agreement box is ticked
        // before the register button is clicked.
        View page = screens.getSupportFragmentManager().getFragments().get(0).getView();
        System.out.println("one-key page offers account " + ((TextView) find(page, "zk_res2_tv_account")).getText());
        ((CheckBox) find(page, "zk_res2_chk_agreement")).setChecked(true);
        find(page, "zk_res2_btn_reg").performClick();
        idle();
        System.out.println("(real-name form) the player enters a name and ID number");
        // The real-name form is a fragment tagged "BindIDCardDialog" on MainActivity's own
        // fragment manager, not a new screen.
        View form = main.getFragmentManager().findFragmentByTag("BindIDCardDialog").getView();
        ((EditText) find(form, "zk_res2_id_card")).setText("11010519491231002X");
        ((EditText) find(form, "zk_res2_read_name")).setText("张三");
        find(form, "zk_res2_btn_bind_id_card").performClick();
        idle();
        step("(the floating user centre) the player taps the ball the union SDK puts on the game");
        // The floating ball sits in MainActivity's window, so it is found from its decor view. The
        // user centre it opens is the latest Dialog.
        find(main.getWindow().getDecorView(), "zk_float_ball").performClick();
        idle();
        View centre = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        System.out.println("user centre shows account " + ((TextView) find(centre, "zk_view_float_user_tv_account")).getText()
                + ", points " + ((TextView) find(centre, "zk_view_float_user_tv_integral")).getText());
        find(centre, "zk_dialog_float_iv_close").performClick();

        step("pay(json)");
        main.pay(PAY_JSON);
        idle();
        payOnThePayPage(main);
        // Only three types are sent on this channel; exitServer (7) is left out.
        submitRoleData(main, new int[]{2, 3, 4});
        step("logoutAccount()");
        main.logoutAccount();
        idle();
        step("logout() (exit)");
        main.logout();
        idle();
        ExitActivity exit = opened(main, ExitActivity.class);
        System.out.println("(exit screen) the player chooses to continue the game");
        exit.findViewById(UIManager.getID(main, "zk_exit_btn_continue")).performClick();
        idle();
        step("(a crash on a device with storage)");
        // Storage is reported as mounted first, as on a device with storage. The crash files are
        // then expected in the "sdk/crash" folder of the external cache dir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The crash is simulated by calling the default uncaught-exception handler directly, on a
        // thread of its own, with an exception that is never thrown. join() waits for the handler
        // to return before the folder is read.
        Thread thread = new Thread(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("example crash")));
        thread.start();
        thread.join();
        // listFiles gives null when the folder does not exist, and the loop then throws a
        // NullPointerException.
        for (File file : new File(app.getExternalCacheDir(), "sdk/crash").listFiles()) {
            System.out.println("crash file " + file + ":\n" + new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
    }


    /** Calls the game's login() and shows the login page it opens; returns the page's first screen. */
    private static BaseFragment openLoginPage(MainActivity main, String tag) throws InterruptedException {
        // Each login() opens a new PageContainerActivity. The first idle() lets login start it,
        // and the second lets the page's posted work run before the fragment is looked up by its
        // tag.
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
        // Runs twenty rounds of a 50 ms sleep followed by a main-looper drain, about one second in
        // all. The sleep lets other threads answer and the drain runs what they posted; answers
        // that come later are seen only by a later idle().
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static View find(View root, String id) {
        // UIManager.getID turns the resource name into an id using the root's context.
        // findViewById gives null when no view under root has that id.
        return root.findViewById(UIManager.getID(root.getContext(), id));
    }

    /** The next screen of that class the activity started, running. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity takes intents off the queue in order, so intents of other classes
        // are dropped for good. If none matches, next ends up null and the loop throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (!type.getName().equals(next.getComponent().getClassName())) next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The union SDK's pay page: the player picks a pay type, the order's H5 page opens and the player
     * leaves it unpaid.
     */
    private static void payOnThePayPage(MainActivity main) throws InterruptedException {
        // The pay page shows its WebView in a Dialog, found as the latest one. The page's
        // "UnionSDK" JavaScript interface is called directly, in place of the page's script.
        com.galratro.ui.pay.PayActivity pay = opened(main, com.galratro.ui.pay.PayActivity.class);
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(UIManager.getID(main, "zk_res2_common_webview"));
        System.out.println("pay page opens " + shadowOf(page).getLastLoadedUrl());
        System.out.println("(pay page) the player picks a pay type: the page calls UnionSDK.pay(1, '')");
        ((PayJsInterface) shadowOf(page).getJavascriptInterface("UnionSDK")).pay(1, "");
        idle();
        // The H5 page is started from the pay activity, not from MainActivity, and its URL travels
        // in the "h5_pay_url" extra.
        PayRedirectActivity h5 = opened(pay, PayRedirectActivity.class);
        String url = h5.getIntent().getStringExtra("h5_pay_url");
        System.out.println("the order's pay page opens " + url);
        // Robolectric does not run started services, so the started PayResultService is built from
        // the application's next started service intent. It is then given onCreate and
        // onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(PayResultService.class, shadowOf(main.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        System.out.println("(order's pay page) the player goes back to the game without paying");
        h5.onBackPressed();
        idle();
    }
}
