/*
 * Robolectric tests for the unified SDK's release path against StubServer. Each test starts the
 * server, clears its recorded requests, builds MainActivity and waits for the init request. sent
 * picks out the POSTs for one action under sdk-api.example/api/index/, and waitFor polls until
 * enough have arrived, then idles a little longer so the callbacks after the reply can run.
 * hearSswlCallback swaps the SDK's private static callback for a recording proxy and is public so
 * SswlLoginTest can use it as well.
 */
package com.dorvolin.release;

import android.app.Activity;

import com.dorvolin.release.api.GameApi;
import com.dorvolin.release.bean.PayParam;
import com.dorvolin.release.bean.RoleParam;
import com.dorvolin.release.callback.ISSWLCallback;
import com.dorvolin.release.callback.ResultCallback;
import com.dorvolin.release.response.BaseResponse;
import com.dorvolin.release.response.LoginResponse;
import com.dorvolin.release.utils.CryptoUtil;
import com.dorvolin.release.utils.RoleDataUploader;
import com.pelrovo.tpfcq2.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

import stubserver.ReleaseApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The unified SDK against its stand-in server, driven through SswlUnifySdkApi as MainActivity drives it. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseServerTest {
    private MainActivity main;

    @Before
    public void startServerAndApp() throws Exception {
        StubServer.start();
        // Cleared so that the counts below include only this test's requests.
        StubServer.received.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("init", 1);
    }

    /** Requests the server got for an action, e.g. "init". */
    private static List<String> sent(String action) {
        List<String> found = new ArrayList<>();
        synchronized (StubServer.received) {
            for (String line : StubServer.received) {
                // The space after the action stops prefixes from matching: sent("role") does not
                // pick up "roleOnline" lines.
                if (line.startsWith("POST sdk-api.example/api/index/" + action + " ")) found.add(line);
            }
        }
        return found;
    }

    /**
     * Unlike the HuoJian helper this one asserts nothing on timeout; callers check the count
     * afterwards, and the closing idle lets reply callbacks finish.
     */
    private static void waitFor(String action, int count) throws InterruptedException {
        for (int i = 0; i < 100 && sent(action).size() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        idle();
    }

    /** Puts itself in the place of the game's ISSWLCallback; returns each call heard, e.g. "onPayFail 金额错误". */
    public static List<String> hearSswlCallback() throws Exception {
        final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        // The field is static, so it is set with a null target, and every later call from the SDK
        // goes to the proxy.
        Field field = SswlUnifySdkApiImpl.class.getDeclaredField("sswlCallback");
        field.setAccessible(true);
        field.set(null, Proxy.newProxyInstance(ISSWLCallback.class.getClassLoader(), new Class<?>[]{ISSWLCallback.class},
                (proxy, method, args) -> heard.add(method.getName() + (args == null ? "" : " " + args[0]))));
        return heard;
    }

    /**
     * Ten rounds of 30 ms with the main looper run each time, about 0.3 s.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void initExchangesKeysThenSignsAndActivatesOncePerInstall() throws Exception {
        assertNotNull(ConfigHolder.signKey);
        waitFor("active", 1);
        // The activation count is stored for the install, which is how a second init knows not to
        // send another one.
        assertEquals(1, RoleDataUploader.getActiveCount(main));
        assertTrue(sent("active").get(0).contains("\"sign\":"));
        // A second init of the same install sends no second activation.
        main.initOnCreate();
        waitFor("init", 2);
        assertEquals(1, sent("active").size());
    }

    @Test
    public void roleReportsReachServerAndCreateRoleSchedulesOnlineReports() throws Exception {
        for (String type : new String[]{"createRole", "enterServer", "levelUp", "exitServer"}) {
            // All four types go out in one loop; enterServer reaches the server as enterGame.
            SswlUnifySdkApi.getInstance().uploadUserData(main, new RoleParam().setType(type)
                    .setServerId("3").setRoleId("r9").setRoleName("hero").setRoleLevel(5));
        }
        waitFor("roleLevelUp", 1);
        assertTrue(sent("createRole").get(0).contains("\"role_id\":\"r9\""));
        assertEquals(1, sent("enterGame").size());
        assertEquals(0, sent("roleOnline").size());
        // Advances Robolectric's main-looper clock by five minutes so the delayed five-minute
        // online report runs; the next 25 minutes bring the total to 30 for the "thirty" report.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        waitFor("roleOnline", 1);
        assertTrue(sent("roleOnline").get(0).contains("\"online_type\":\"five\""));
        ShadowLooper.idleMainLooper(25, TimeUnit.MINUTES);
        waitFor("roleOnline", 2);
        assertTrue(sent("roleOnline").get(1).contains("\"online_type\":\"thirty\""));
        // the requests share one pool, whose queue never fills here: at most its four core workers
        int workers = 0;
        // Counts the live threads named for the request pool.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("HttpRequestAsyncTask #")) workers++;
        }
        assertTrue("workers: " + workers, workers <= 4);
    }

    @Test
    public void payMakesServerOrderForCountTimesPrice() throws Exception {
        // The order amount is price times count: 600 × 3 = 1800.
        SswlUnifySdkApi.getInstance().pay(main, new PayParam().setPrice(600).setCount(3)
                .setProductId("p1").setProductName("gems").setServerId("3").setRoleId("r9").setCpOrderId("cp-7"));
        waitFor("payOrder", 1);
        assertTrue(sent("payOrder").get(0).contains("\"money\":1800"));
        ReleaseApi.Order order = null;
        // Finds the server-side order by cp_trade_no; if several matched, the last one found would
        // be kept.
        for (ReleaseApi.Order o : ReleaseApi.orders.values()) {
            if ("cp-7".equals(o.request.optString("cp_trade_no"))) order = o;
        }
        assertEquals(1800, order.money);
    }

    @Test
    public void refusedOrderReachesPayFail() throws Exception {
        List<String> heard = hearSswlCallback();
        // A price of 0 makes the server refuse the order, and its message must reach onPayFail as
        // the only callback heard.
        SswlUnifySdkApi.getInstance().pay(main, new PayParam().setPrice(0).setCount(1)
                .setProductId("p1").setProductName("gems").setServerId("3").setRoleId("r9").setCpOrderId("cp-8"));
        waitFor("payOrder", 1);
        assertEquals("[onPayFail 金额错误]", heard.toString());
    }

    @Test
    public void loginReplyWhoseDataIsNotJsonReadsAsEmpty() throws Exception {
        // The data field decrypts to HTML instead of JSON; the reply still counts as a success,
        // and the user id reads as an empty string instead of throwing.
        LoginResponse response = new LoginResponse(new JSONObject().put("ret", true)
                .put("data", CryptoUtil.encrypt("<html>busy</html>")).toString());
        assertTrue(response.isSuccess());
        assertEquals("", response.getUserId());
    }

    @Test
    public void refusedLoginReachesCallerAndShowsServerMessage() throws Exception {
        final String[] status = new String[1];
        TreeMap<String, Object> channelData = new TreeMap<>();
        // An empty gameUrl gives the server channel data it cannot read, so it answers -1018, and
        // its message is shown as a toast.
        channelData.put("gameUrl", "");
        GameApi.getInstance().login(main, channelData, new ResultCallback() {
            @Override
            public void onDataReady(BaseResponse response) {
                status[0] = "ok";
            }

            @Override
            public void onStatus(String code, String msg) {
                status[0] = code;
            }
        });
        waitFor("login", 1);
        assertEquals("-1018", status[0]);
        assertEquals("渠道登录信息无法识别", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyReplyShowsConnectionFailureAndAnswersFailure() throws Exception {
        // Points the SDK at a path with no handler, so every try gets an empty reply.
        System.setProperty("sdk.server", StubServer.getBaseUrl() + "/nowhere");
        try {
            final String[] answered = new String[1];
            GameApi.getInstance().init(main, new ResultCallback() {
                @Override
                public void onDataReady(BaseResponse response) {
                    answered[0] = "ready";
                }

                @Override
                public void onStatus(String code, String msg) {
                    answered[0] = "status";
                }
            });
            // Three tries with 3, 12 and 27 s pauses between them.
            for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(main.getString(com.pelrovo.tpfcq2.R.string.com_dorvolin_connection_fail), ShadowToast.getTextOfLatestToast());
            assertEquals("status", answered[0]);
        } finally {
            StubServer.start();
        }
    }
}
