/*
 * Robolectric tests of which channel the unified SDK runs and how quitting works on it. They judge
 * from log lines under "sswl_sdk" and "sswl_template" and from the AlertDialog that MainActivity
 * shows. Each test starts StubServer first, and MainActivity is built directly, without
 * FirstActivity.
 */
package com.pelrovo.tpfcq2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import my.alvinex.common.MainActivityBase;
import my.alvinex.common.event.CallbackType;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoadingTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * True when any message under tag contains text anywhere in it; there is no trimming and no
     * prefix rule.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void unifiedSdkLoadsReleaseChannelWhichRunsTheNamedTemplateChannel() {
        // These are checked before any activity exists, so both lines must come from application
        // startup alone.
        assertTrue(logged("sswl_sdk", "sswlUnifySdk initApplication"));
        assertTrue(logged("sswl_template", "template channel: com.dorvolin.channel.SSWLSdk"));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logged("sswl_sdk", "sswlUnifySdk init"));
    }

    @Test
    public void quitOnSswlChannelAsksInTheChannelsDialogNotTheGamesQuitWindow() {
        final List<String> heard = new ArrayList<>();
        // Records every callback and every request for the game's own quit window; the test
        // expects to record none.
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
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.logout();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(exit).getMessage());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the click posted to the main thread before the state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        // A second exit attempt, this time confirmed: the activity must finish and Robolectric
        // must record a kill of this process.
        main.logout();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("[]", heard.toString());
        // There must be one onChannelExit line per logout() call, whichever button followed it.
        int exits = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sswl_sdk")) {
            if (item.msg.contains("SSWLSdkApiImpl onChannelExit")) exits++;
        }
        assertEquals(2, exits);
        // The listener is a static field, so it is cleared for whatever runs next in the same
        // process.
        MainActivityBase.scriptListener = null;
    }
}
