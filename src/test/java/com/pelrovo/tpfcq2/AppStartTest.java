/*
 * Robolectric tests that start the app as a launcher would and check what MainActivity then
 * reports and logs. Before every test, start() starts StubServer, builds FirstActivity, checks
 * that it started MainActivity and is finishing, and builds MainActivity from that same intent.
 * The tests call the game script's entry points on that activity and read the outcome back from
 * "sswl_sdk" log lines through sdkLogs, so they depend on the exact wording of those lines.
 */
package com.pelrovo.tpfcq2;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import my.alvinex.common.MainActivityBase;
import my.alvinex.common.config.AppConfig;
import my.alvinex.common.update.ApplicationProxy;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        StubServer.start();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        // MainActivity is built from next rather than from a new Intent, so it gets whatever
        // extras FirstActivity put in.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Returns, in log order and trimmed, the "sswl_sdk" messages whose trimmed text starts with
     * prefix. When none match the list is empty, so a following get(0) fails the test with an
     * index error.
     */
    private static List<String> sdkLogs(String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sswl_sdk")) {
            if (item.msg.trim().startsWith(prefix)) found.add(item.msg.trim());
        }
        return found;
    }

    @Test
    public void startsWithPlatformIdAndRealApplication() {
        assertEquals(105, AppConfig.platformId);
        // The game script's build-info queries.
        assertEquals(105, main.getApkPlatformID());
        assertEquals(0, main.getApkChannelID());
        assertEquals("com.pelrovo.tpfcq2", AppConfig.packageName);
        assertTrue(ApplicationProxy.getRealApplication() instanceof MYApplication);
        assertSame(main, MainActivityBase.instance);
    }

    @Test
    public void payJsonBecomesPayParamInCents() {
        // The price 6 is expected as price=600 and gameCoinCount=600, that is 6 × 100. productName
        // is expected to show up as productDesc, count as 1 although the JSON has none, and the
        // quoted "12" without quotes.
        main.pay("{\"productId\":\"p6\",\"productName\":\"60 gems\",\"price\":6,\"serverId\":\"1\","
                + "\"roleId\":\"r1\",\"roleLevel\":\"12\",\"vipLevel\":\"3\",\"cpOrderId\":\"cp-1\"}");
        String param = sdkLogs("payParam =").get(0);
        assertTrue(param, param.contains("productDesc='60 gems'"));
        assertTrue(param, param.contains("price=600, count=1"));
        assertTrue(param, param.contains("roleLevel=12"));
        assertTrue(param, param.contains("vipLevel=3, cpOrderId='cp-1'"));
        assertTrue(param, param.contains("gameCoinCount=600"));
    }

    @Test
    public void roleJsonBecomesRoleParamByType() {
        String[] expected = {"createRole", "enterServer", "levelUp", "exitServer"};
        // Five types go in but only four role lines are expected, matched in order: 2 createRole,
        // 3 enterServer, 4 levelUp, 7 exitServer. Type 5 must log no role line, or the count would
        // be 5.
        int[] types = {2, 3, 4, 7, 5};
        for (int type : types) {
            main.submitExtendData("{\"type\":" + type + ",\"roleId\":\"r1\",\"roleLevel\":\"9\",\"serverId\":8,"
                    + "\"roleCreateTime\":1700000000999,\"partyId\":\"77\"}");
        }
        List<String> roles = sdkLogs("角色数据：");
        assertEquals(4, roles.size());
        for (int i = 0; i < expected.length; i++) {
            assertTrue(roles.get(i), roles.get(i).contains("type='" + expected[i] + "'"));
        }
        // A roleCreateTime of 1700000000999 ms is expected as 1700000000 s, so the 999 ms are cut
        // rather than rounded up. The numeric serverId 8 is expected as a quoted string and the
        // quoted partyId without quotes.
        assertTrue(roles.get(0), roles.get(0).contains("roleCTime=1700000000, serverId='8'"));
        assertTrue(roles.get(0), roles.get(0).contains("partyId=77"));
    }
}
