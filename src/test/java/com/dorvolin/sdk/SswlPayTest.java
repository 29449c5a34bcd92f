/*
 * Tests the SSWL channel's pay flow, its H5 pages, the runtime permission activity and the
 * background warning on the game's MainActivity under Robolectric. Unlike the login tests it keeps
 * its own game controller: StubServer starts before each test, and startGame builds MainActivity,
 * granting PermissionUtil.DEFAULT_PERMISSIONS first when asked. Robolectric does not launch
 * activities the SDK starts, so each helper takes the next started intent and builds that
 * activity. Results are read from StubServer.received request lines, SswlPayApi.orders and
 * ShadowLog lines, which logged counts so callbacks can be checked to fire exactly once.
 */
package com.dorvolin.sdk;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorvolin.sdk.base.view.BaseFragment;
import com.dorvolin.sdk.jsbridge.JsInteraction;
import com.dorvolin.sdk.layout.PermissionUtil;
import com.dorvolin.sdk.module.common.activity.PermissionActivity;
import com.dorvolin.sdk.module.login.activity.PageContainerActivity;
import com.dorvolin.sdk.module.pay.activity.PayActivity;
import com.pelrovo.tpfcq2.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.SswlPayApi;

import static com.dorvolin.sdk.SswlLoginTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SSWL channel's pay page, H5 pages, permission request and background warning. */
@RunWith(RobolectricTestRunner.class)
public class SswlPayTest {
    /**
     * The order the game passes to pay; its price "6" is what the first test expects the server to
     * receive as money "6.0".
     */
    private static final String PAY_JSON = "{\"productId\":\"p6\",\"productName\":\"60 gems\",\"productDesc\":\"\",\"price\":\"6\","
            + "\"serverName\":\"S1\",\"serverId\":\"1\",\"roleId\":\"1001\",\"roleName\":\"hero\","
            + "\"roleLevel\":\"10\",\"vipLevel\":\"1\",\"cpOrderId\":\"cp-1\",\"extend\":\"x\",\"cpSendGoldUrl\":\"\"}";
    /**
     * The controller is kept so the background test can pause and resume the game's activity.
     */
    private ActivityController<MainActivity> game;
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    private void startGame(boolean permissionsGranted) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting before setup means init does not ask again; without it, the first started
        // intent is PermissionActivity.
        if (permissionsGranted) shadowOf(app).grantPermissions(PermissionUtil.DEFAULT_PERMISSIONS);
        game = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = game.get();
        idle();
    }

    private PageContainerActivity openLoginPage() throws Exception {
        main.login();
        idle();
        // Built from the intent login() started, then idled so its first fragment is committed
        // before tests look it up.
        PageContainerActivity page = Robolectric.buildActivity(PageContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return page;
    }

    private static BaseFragment shown(android.app.Activity activity, String tag) {
        BaseFragment fragment = (BaseFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // Fails with the tag as the message when no fragment carries it.
        assertNotNull(tag, fragment);
        return fragment;
    }

    /** Logs in with a new account, pays, and opens the pay page the SDK starts. */
    private PayActivity payOnNewAccount() throws Exception {
        startGame(true);
        BaseFragment register = shown(openLoginPage(), "account_register_tag");
        ((EditText) register.findView("et_account")).setText("buyer" + System.nanoTime() % 1000000);
        ((EditText) register.findView("et_pwd")).setText("secret1");
        // Registering logs in, so the pay below has an account to charge.
        register.findView("btn_register").performClick();
        idle();
        main.pay(PAY_JSON);
        idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // pay must start PayActivity, whose intent carries the order_sn the tests use to find the
        // order.
        assertEquals(PayActivity.class.getName(), opened.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, opened).setup().get();
        idle();
        return pay;
    }

    private static WebView webView(android.app.Activity activity) {
        // All H5 pages in these activities are shown in the webview_tag fragment's wv view.
        return (WebView) shown(activity, "webview_tag").findView("wv");
    }

    private static int logged(String tag, String text) {
        int count = 0;
        // Counts matches instead of answering yes or no, so a test can require a callback exactly
        // once.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.contains(text)) count++;
        return count;
    }

    private static int received(String text, int from) {
        // Returns the index of the first request at or after from that holds text, or -1: with
        // from 3 and the first match at 5 it returns 5, which lets a test put two requests in
        // order.
        for (int i = from; i < StubServer.received.size(); i++) if (StubServer.received.get(i).contains(text)) return i;
        return -1;
    }

    @Test
    public void payMakesBothOrdersOpensThePayPageAndAnUnpaidOrderComesBackNotPaid() throws Exception {
        // Requests from before this test are skipped by starting the search here.
        int before = StubServer.received.size();
        PayActivity pay = payOnNewAccount();
        int releaseOrder = received("sdk-api.example/api/index/payOrder", before);
        // The SDK's own payOrder must exist and come before the vendor's payOrder.
        assertTrue(releaseOrder >= 0 && releaseOrder < received("pay.vendor.example/?ct=index&ac=payOrder", before));
        String orderSn = pay.getIntent().getStringExtra("order_sn");
        SswlPayApi.Order order = SswlPayApi.orders.get(orderSn);
        // The price "6" from PAY_JSON reaches the vendor as money "6.0".
        assertEquals("6.0", order.request.get("money"));
        // The page loads the vendor's web order page for this order_sn under StubServer's base
        // URL.
        assertEquals(StubServer.getBaseUrl() + "/pay.vendor.example/?ct=index&ac=web&order_sn=" + orderSn,
                shadowOf(webView(pay)).getLastLoadedUrl());

        ((JsInteraction) shadowOf(webView(pay)).getJavascriptInterface(PayActivity.JS_NAME)).closePage();
        // Closing through the JS bridge with the order unpaid finishes the page and reports one
        // failure and no success.
        idle();
        assertTrue(pay.isFinishing());
        assertEquals(1, logged("sswl_sdk", "SSWLSdkApiImpl onPayFail:订单未支付"));
        assertEquals(0, logged("sswl_sdk", "SSWLSdkApiImpl onPaySuccess"));
    }

    @Test
    public void orderMarkedPaidComesBackPaidWhenThePageReachesItsResult() throws Exception {
        PayActivity pay = payOnNewAccount();
        String orderSn = pay.getIntent().getStringExtra("order_sn");
        // Marked paid on the server before the page reaches its result, so the final check sees it
        // paid.
        SswlPayApi.orders.get(orderSn).paid = true;
        WebView web = webView(pay);
        // Starting the vendor's web page leaves the activity open; the result URL carrying this
        // order_sn comes next.
        shadowOf(web).getWebViewClient().onPageStarted(web, StubServer.getBaseUrl() + "/pay.vendor.example/?ct=index&ac=web", null);
        assertFalse(pay.isFinishing());
        shadowOf(web).getWebViewClient().onPageStarted(web, StubServer.getBaseUrl() + "/pay.vendor.example/result/" + orderSn, null);
        // Back after the result page finishes the activity and reports exactly one success.
        pay.onBackPressed();
        idle();
        assertTrue(pay.isFinishing());
        assertEquals(1, logged("sswl_sdk", "SSWLSdkApiImpl onPaySuccess"));
        assertEquals(0, logged("sswl_sdk", "SSWLSdkApiImpl onPayFail"));
    }

    @Test
    public void agreementAndPrivacyOpenInTheLoginPageAndCloseGoesBack() throws Exception {
        startGame(true);
        PageContainerActivity page = openLoginPage();
        // Each pair is the view to tap and the path the page must load under the base URL.
        String[][] links = {{"tv_agreement", "/user.game.example/xy/index.html"}, {"tv_privacy", "/user.game.example/ys/index.html"}};
        for (String[] link : links) {
            shown(page, "account_register_tag").findView(link[0]).performClick();
            idle();
            assertEquals(StubServer.getBaseUrl() + link[1], shadowOf(webView(page)).getLastLoadedUrl());
            // The close button returns to the registration fragment and leaves the login page
            // open, so the loop can try the next link.
            shown(page, "webview_tag").findView("iv_close").performClick();
            idle();
            assertTrue(shown(page, "account_register_tag").isVisible());
            assertFalse(page.isFinishing());
        }
    }

    @Test
    public void sdkAsksForItsPermissionsAtInitAndHearsTheAnswer() throws Exception {
        startGame(false);
        // Without granted permissions, init first starts PermissionActivity.
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        // The activity asks for the SDK's default permissions as soon as it is set up.
        assertEquals(PermissionUtil.DEFAULT_PERMISSIONS[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A grant answer finishes the activity and logs one grant line.
        activity.onRequestPermissionsResult(5, PermissionUtil.DEFAULT_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        assertEquals(1, logged("sswl_account", "permissions granted"));
    }

    @Test
    public void refusedPermissionIsDeniedOnlyWhenItIsForced() throws Exception {
        startGame(false);
        // READ_PHONE_STATE is granted and CAMERA refused; the loop forces each one in turn with
        // the same answers.
        String[] asked = {"android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};
        int[] answers = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        for (String forced : new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CAMERA"}) {
            Intent intent = new Intent(main, PermissionActivity.class)
                    .putExtra(PermissionActivity.KEY_NEED_PERMISSIONS, asked)
                    .putExtra(PermissionActivity.KEY_NEED_FORCE_PERMISSIONS, new String[]{forced});
            PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
            activity.onRequestPermissionsResult(5, asked, answers);
            assertTrue(activity.isFinishing());
        }
        // Forcing the granted permission lets the refusal pass as skipped; forcing the refused one
        // logs it as denied, listing both asked permissions.
        assertEquals(1, logged("sswl_account", "permissions skipped"));
        assertEquals(1, logged("sswl_account", "permissions denied: [android.permission.READ_PHONE_STATE, android.permission.CAMERA]"));
    }

    @Test
    public void backgroundWarningShowsOnlyWhenTheGameStaysPaused() throws Exception {
        startGame(true);
        String warning = "程序切换至后台运行，请注意观察运行环境是否安全！";
        game.pause();
        // Real sleeps let wall-clock time pass before idle runs what is due: a 300 ms pause
        // followed by resume shows no warning even 2.2 s later.
        Thread.sleep(300);
        game.resume();
        Thread.sleep(2200);
        idle();
        assertFalse(ShadowToast.showedToast(warning));
        // A pause held for 2.2 s shows the warning, so it waits for a delay longer than 300 ms and
        // no longer than that.
        game.pause();
        Thread.sleep(2200);
        idle();
        assertTrue(ShadowToast.showedToast(warning));
    }
}
