/*
 * Drives the union SDK's pay screens and the other InvokeUi screens on MainActivity, reusing
 * GalratroScreensTest to start and stop the game, to log a new player in, and for its waitFor and
 * opened helpers. Each test starts once the SDK has logged its init line, and ends by clearing
 * UIUtils' pay dialog and stopping the game. The pay helpers follow an order: pay starts
 * PayActivity, whose dialog WebView holds the UnionSDK JS interface; picking a pay type there
 * starts PayRedirectActivity, whose h5_pay_url ends in the order number. Results come from
 * GalratroPayApi.orders, StubServer.received lines, the logs and the game's heard list.
 */
package com.galratro.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galratro.UIUtils;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.res.UIManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.ui.Js.PayJsInterface;
import com.galratro.ui.activity.CommonWebviewActivity;
import com.galratro.ui.activity.ExitActivity;
import com.galratro.ui.floatview.FeedbackActivity;
import com.galratro.ui.floatview.WelfareActivity;
import com.galratro.ui.pay.PayActivity;
import com.galratro.ui.pay.PayRedirectActivity;
import com.galratro.ui.pay.PayResultService;
import com.pelrovo.tpfcq2.MainActivity;
import com.sdk.invoke.InvokeUi;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.GalratroPayApi;
import stubserver.StubServer;

import static com.galratro.ui2.GalratroScreensTest.opened;
import static com.galratro.ui2.GalratroScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The union SDK's pay page and the other screens InvokeUi opens, on the HuoJian channel as a new
 * player meets them: the pay page and the order's H5 page with its paid or unpaid result, the
 * purchase poll, the exit confirmation, customer service, the web pages and the anti-addiction
 * notice.
 */
@RunWith(RobolectricTestRunner.class)
public class GalratroPayAndPagesTest {
    /**
     * Public so other tests can send the same order; its price "6" reaches the server as
     * total_charge "600".
     */
    public static final String PAY_JSON = "{\"productId\":\"p6\",\"productName\":\"60 gems\",\"productDesc\":\"\",\"price\":\"6\","
            + "\"serverName\":\"S1\",\"serverId\":\"1\",\"roleId\":\"1001\",\"roleName\":\"hero\","
            + "\"roleLevel\":\"10\",\"vipLevel\":\"1\",\"cpOrderId\":\"cp-1\",\"extend\":\"x\",\"cpSendGoldUrl\":\"\"}";
    private final GalratroScreensTest game = new GalratroScreensTest();
    private MainActivity main;

    @Before
    public void startGame() throws Exception {
        game.startGame();
        main = game.main;
        // Init finishes asynchronously, so tests wait for its log line before touching the SDK.
        waitFor(() -> logged("UnionSDK", "init success"));
    }

    @After
    public void closePayDialog() {
        // The pay dialog is held by the UIUtils singleton; clearing it keeps one test's dialog
        // from reaching the next.
        UIUtils.getInstance().setPayDialog(null);
        game.stopGame();
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /** Whether one request the stand-in server received holds all the texts. */
    private static boolean received(String... texts) {
        // Holds the list's lock while iterating, since the server's thread may append a request
        // during the loop.
        synchronized (StubServer.received) {
            for (String line : StubServer.received) {
                // All texts must appear in the same request: received("a", "b") is false when they
                // appear only in two different requests.
                if (java.util.Arrays.stream(texts).allMatch(line::contains)) return true;
            }
        }
        return false;
    }

    private static View view(Activity activity, String id) {
        // Searches the activity's decor view, so views in any part of its window are found.
        return GalratroScreensTest.view(activity.getWindow().getDecorView(), id);
    }

    /** A new player registers on the one-key page and passes the real-name form. */
    private void newPlayerLogsIn() throws Exception {
        game.newPlayerLogsIn();
        // Removes every activity the login started, so later opened calls see only the screens
        // opened after it.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the login opened
        }
    }

    private PayRedirectActivity payToTheOrdersPage() throws Exception {
        return payToTheOrdersPage(() -> main.pay(PAY_JSON));
    }

    /** The game's pay: the pay page opens, the player picks a pay type, the order's H5 page opens. */
    private PayRedirectActivity payToTheOrdersPage(Runnable gamePay) throws Exception {
        newPlayerLogsIn();
        gamePay.run();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        PayActivity pay = opened(main, PayActivity.class);
        // The pay page's WebView sits in the latest dialog, not in PayActivity's own layout.
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(UIManager.getID(main, "zk_res2_common_webview"));
        assertEquals(StubServer.getBaseUrl() + "/upload.shop.example/page/pay/", shadowOf(page).getLastLoadedUrl());
        ((PayJsInterface) shadowOf(page).getJavascriptInterface("UnionSDK")).pay(1, "");
        // Picking a pay type through the JS interface starts the redirect page and finishes
        // PayActivity.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(pay.isFinishing());
        return opened(pay, PayRedirectActivity.class);
    }

    private static String orderOf(PayRedirectActivity page) {
        String url = page.getIntent().getStringExtra("h5_pay_url");
        // The order number is the text after the last slash: a url ending in "/abc123" gives
        // "abc123".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Test
    public void payForSeveralUnitsChargesEachOfThem() throws Exception {
        // Price 600 and count 2 through the SDK API; total_charge 1200 shows the charge is price
        // times count.
        PayRedirectActivity page = payToTheOrdersPage(() -> com.dorvolin.release.SswlUnifySdkApi.getInstance().pay(main,
                new com.dorvolin.release.bean.PayParam().setPrice(600).setCount(2).setProductId("p6").setProductName("60 gems")
                        .setServerId("1").setRoleId("1001").setCpOrderId("cp-2")));
        assertEquals("1200", GalratroPayApi.orders.get(orderOf(page)).request.get("total_charge"));
    }

    @Test
    public void payOpensThePayPageAndAnUnpaidOrderReportsUnpaid() throws Exception {
        PayRedirectActivity page = payToTheOrdersPage();
        GalratroPayApi.Order order = GalratroPayApi.orders.get(orderOf(page));
        assertEquals("600", order.request.get("total_charge"));
        // The pay type picked through the JS interface reaches the order as pay_type "1".
        assertEquals("1", order.request.get("pay_type"));
        assertEquals(page.getIntent().getStringExtra("h5_pay_url"),
                shadowOf((WebView) view(page, "zk_res2_common_webview")).getLastLoadedUrl());
        // Closing the page while the order is unpaid reports a failure and never a success.
        view(page, "zk_common_webview_btn_close").performClick();
        waitFor(() -> logged("sswl_sdk", "SSWLSdkApiImpl onPayFail:未支付"));
        assertTrue(page.isFinishing());
        assertFalse(logged("sswl_sdk", "SSWLSdkApiImpl onPaySuccess"));
    }

    @Test
    public void orderMarkedPaidReportsPaid() throws Exception {
        PayRedirectActivity page = payToTheOrdersPage();
        GalratroPayApi.orders.get(orderOf(page)).paid = true;
        // Back after the order is marked paid reports success.
        page.onBackPressed();
        waitFor(() -> logged("sswl_sdk", "SSWLSdkApiImpl onPaySuccess"));
        assertFalse(logged("sswl_sdk", "SSWLSdkApiImpl onPayFail"));
    }

    /** After the game's logout the pay asks for a login first. */
    @Test
    public void payAfterLogoutAsksForALogin() throws Exception {
        newPlayerLogsIn();
        main.logoutAccount();
        // The pay waits until the game has heard the logout, so the SDK is logged out when it
        // runs.
        waitFor(() -> game.heard.contains("logout"));
        main.pay(PAY_JSON);
        waitFor(() -> logged("sswl_sdk", "SSWLSdkApiImpl onPayFail:请先登录"));
    }

    /** A session the pay server no longer knows: the order is refused and the pay callback hears why. */
    @Test
    public void refusedOrderReachesThePayCallback() throws Exception {
        newPlayerLogsIn();
        String[] done = new String[1];
        // Logging the session out on the server through AccountManager leaves the client holding a
        // token the pay server refuses.
        new com.galratro.core.server.account.AccountManager().logout(UserManager.getInstance().getUserInfo().getAccess_token(),
                new com.galratro.core.interfaces.UnionCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        done[0] = "ok";
                    }

                    @Override
                    public void onFailure(String msg) {
                        done[0] = msg;
                    }
                });
        waitFor(() -> done[0] != null);
        main.pay(PAY_JSON);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        PayActivity pay = opened(main, PayActivity.class);
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(UIManager.getID(main, "zk_res2_common_webview"));
        ((PayJsInterface) shadowOf(page).getJavascriptInterface("UnionSDK")).pay(2, "");
        waitFor(() -> logged("sswl_sdk", "SSWLSdkApiImpl onPayFail:token无效"));
        assertTrue(pay.isFinishing());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
    }

    /** PayManager hands each order to PayResultService, which reports it to the ad channels once paid. */
    @Test
    public void paidOrderIsReportedAsPurchaseByThePoll() throws Exception {
        String order = orderOf(payToTheOrdersPage());
        // The pay also started PayResultService, carrying the order's PayInfo.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(order, ((PayInfo) started.getSerializableExtra("order")).getOrder());
        // Robolectric does not run started services, so the service is built here and given one
        // start command.
        Robolectric.buildService(PayResultService.class, started).create().startCommand(0, 1);
        // the state is polled every 20 s
        for (int i = 0; i < 500 && !received("order_no=" + order + " paid=false"); i++) Thread.sleep(50);
        // No purchase report carries the order while it is unpaid.
        assertFalse(received("\"order\":\"" + order));
        GalratroPayApi.orders.get(order).paid = true;
        // After the order is marked paid, wait for the first report, then for all three channels,
        // each carrying the order number.
        for (int i = 0; i < 500 && !received("channel=baidu action=purchase", order); i++) Thread.sleep(50);
        for (String channel : new String[]{"toutiao", "gdt", "baidu"}) {
            waitFor(() -> received("channel=" + channel + " action=purchase", "\"order\":\"" + order));
        }
        // Each channel's own log tag also records the purchase event.
        assertTrue(logged("AppLog", "event purchase") && logged("GDTAction", "action PURCHASE"));
    }

    @Test
    public void exitContinuesOrQuitsThroughTheExitCallBack() throws Exception {
        // The game's logout opens the exit screen; continuing closes it, keeps the game running
        // and tells the game nothing.
        main.logout();
        ExitActivity exit = opened(main, ExitActivity.class);
        view(exit, "zk_exit_btn_continue").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(exit.isFinishing() && !main.isFinishing() && game.heard.isEmpty());

        // "quit" ends the process in the channel (System.exit), so it is heard here on the SDK's listener
        String[] answer = new String[1];
        YXMResultListener listener = new YXMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                answer[0] = "quit";
            }

            @Override
            public void onFailture(int code, String msg) {
                answer[0] = code + ":" + msg;
            }
        };
        HTGame.getInstance().exitGame(main, listener);
        exit = opened(main, ExitActivity.class);
        view(exit, "zk_exit_btn_quit").performClick();
        // Quitting answers the listener passed to exitGame and closes the exit screen.
        assertEquals("quit", answer[0]);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void otherScreensShowTheSdksDataAndPages() throws Exception {
        InvokeUi screens = new InvokeUi();
        screens.invokeService(main);
        FeedbackActivity service = opened(main, FeedbackActivity.class);
        // The feedback screen shows the contact number and service hours the SDK holds.
        assertEquals("客服QQ：8000012001", ((TextView) view(service, "zk_feedback_tv_qq")).getText().toString());
        assertEquals("服务时间：9:00-21:00", ((TextView) view(service, "zk_feedback_tv_time")).getText().toString());
        view(service, "zk_feedback_btn_close").performClick();
        assertTrue(service.isFinishing());

        // The key "agreement" opens the agreement page under the base URL in a
        // CommonWebviewActivity.
        screens.invokeCommonWebview(main, "agreement");
        CommonWebviewActivity agreement = opened(main, CommonWebviewActivity.class);
        assertEquals(StubServer.getBaseUrl() + "/sdk.example/page/agreement.html",
                shadowOf((WebView) view(agreement, "zk_res2_common_webview")).getLastLoadedUrl());
        screens.invokeWelfare(main);
        WelfareActivity welfare = opened(main, WelfareActivity.class);
        assertEquals(StubServer.getBaseUrl() + "/sdk.example/page/welfare.html",
                shadowOf((WebView) view(welfare, "zk_res2_common_webview")).getLastLoadedUrl());

        // The anti-addiction notice is an AlertDialog; its positive button dismisses it once the
        // main looper has idled.
        screens.invokeAntiAddictionDialog(main);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(notice.isShowing());
    }
}
