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
import my.alvinex.common.event.CallbackType;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoadingTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void unifiedSdkLoadsReleaseChannelWhichRunsTheNamedTemplateChannel() {
        assertTrue(logged("sswl_sdk", "sswlUnifySdk initApplication"));
        assertTrue(logged("sswl_template", "template channel: com.dorvolin.channel.SSWLSdk"));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logged("sswl_sdk", "sswlUnifySdk init"));
    }

    @Test
    public void quitOnSswlChannelIsTheChannelsExitNotTheGamesQuitWindow() {
        final List<String> heard = new ArrayList<>();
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
        assertEquals("[]", heard.toString());
        assertTrue(logged("sswl_sdk", "SSWLSdkApiImpl onChannelExit"));
        MainActivityBase.scriptListener = null;
    }
}
