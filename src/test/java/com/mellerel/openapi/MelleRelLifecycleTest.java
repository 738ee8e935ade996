package com.mellerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreModuleManager;
import com.mellerel.bcore.platform.PlatformModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MelleRelLifecycleTest {
    private TestGame game;

    @Before
    public void start() throws Exception {
        game = TestGame.demo();
    }

    @After
    public void stop() {
        MelleRel.lifecycle.onResume();
        game.server.stop();
    }

    @Test
    public void everyEventReachesThePlugin() throws Exception {
        MelleRel.lifecycle.onStart();
        MelleRel.lifecycle.onRestart();
        MelleRel.lifecycle.onStop();
        MelleRel.lifecycle.onNewIntent(new Intent());
        MelleRel.lifecycle.onActivityResult(1, 0, null);
        MelleRel.lifecycle.onSaveInstanceState(new Bundle());
        MelleRel.lifecycle.onConfigurationChanged(new Configuration());
        MelleRel.lifecycle.onRequestPermissionsResult(1, new String[0], new int[0]);
        MelleRel.lifecycle.onPause();
        for (String event : new String[]{"onStartGame", "onRestartGame", "onStopGame", "onNewIntent", "onActivityResult",
                "onSaveInstanceState", "onConfigurationChanged", "onPauseGame"}) {
            assertTrue(event, waitForEvent("mubao_" + event));
        }
        BCoreModuleManager.getInstance().getModuleListener().onModuleInner("stats", "reported", "{}");
        boolean heard = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            heard |= item.msg.equals("onModuleCallback ：reported result:{}");
        }
        assertTrue(heard);
    }

    @Test
    public void resultsWaitWhileThePlatformIsPaused() throws Exception {
        MelleRel.lifecycle.onPause();
        TestGame.invoke("upGradeGuest");
        for (int i = 0; i < 10; i++) {
            TestGame.idle();
            Thread.sleep(50);
        }
        assertTrue(game.results().toString(), game.results().isEmpty());
        // Sent without the wait, a result arrives while paused.
        PlatformModule.getInstance().moduleCallbackNoDelay("notice", "{}");
        assertEquals("{}", game.await("notice"));

        MelleRel.lifecycle.onResume();
        assertEquals("{\"code\":1,\"msg\":\"mubao upGradeGuest success\"}", game.await("upGradeGuestResult"));
    }

    private boolean waitForEvent(String eventId) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (String request : game.server.requests) {
                if (request.contains("event_id=" + eventId + "&")) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }
}
