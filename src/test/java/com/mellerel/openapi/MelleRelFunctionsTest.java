package com.mellerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mellerel.bcore.platform.internal.PlatformData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MelleRelFunctionsTest {
    private TestGame game;

    @Before
    public void start() throws Exception {
        game = TestGame.demo();
    }

    @After
    public void stop() {
        game.server.stop();
    }

    @Test
    public void gameEventsAndQueriesReachThePlugin() throws Exception {
        TestGame.invoke("onEnterGame", "accountId", "player", "roleId", "r1", "roleName", "Hero", "roleLevel", 3,
                "serverId", "s1", "serverName", "S1", "roleCreateTime", "1700000000");
        TestGame.invoke("onCreatRole", "roleId", "r2");
        TestGame.invoke("onLevelUp", "roleLevel", 4);
        assertEquals("r2", PlatformData.getInstance().getGameData().getRoleId());
        assertEquals("4", PlatformData.getInstance().getGameData().getRoleLevel());
        assertEquals("mubao onLevelUp success", ShadowToast.getTextOfLatestToast());
        TestGame.invoke("onOpenMainPage");
        TestGame.invoke("onEnterLoginView");
        TestGame.invoke("onExitGame");
        game.awaitRequest("/api/v1/stats/report desc=S1&1700000000&mubao enterGame");
        game.awaitRequest("/api/v1/stats/report desc=&&mubao arrive login pages");

        TestGame.invoke("enterPlatformCenter");
        assertEquals("mubao enterPlatformCenter success", ShadowToast.getTextOfLatestToast());
        TestGame.invoke("openForum");
        assertEquals("mubao openForum success", ShadowToast.getTextOfLatestToast());
        TestGame.invoke("enterCustomerService");
        assertEquals("mubao enterCustomerService success", ShadowToast.getTextOfLatestToast());
        TestGame.invoke("openFloatWindow");
        TestGame.click("mubao");
        TestGame.invoke("closeFloatWindow");
        assertFalse(TestGame.shows("mubao"));

        for (String query : new String[]{"hasPlatformCenter", "hasForum", "hasCustomerService", "hasFloatWindow", "isGuest"}) {
            assertEquals(query, true, TestGame.invoke(query));
        }
        assertEquals(115, TestGame.invoke("getLogoutType"));
        TestGame.invoke("upGradeGuest");
        assertEquals("{\"code\":1,\"msg\":\"mubao upGradeGuest success\"}", game.await("upGradeGuestResult"));
    }

    @Test
    public void otherFunctionsAndThePluginsOwnFunctions() throws Exception {
        TestGame.invoke("callOtherFunction", "functionName", "share", "functionParam", "link");
        assertEquals("{\"code\":1,\"msg\":\"functionParam=link\",\"function\":\"share\"}", game.await("callOtherFunctionResult"));
        assertEquals("other-otherTestReturn-return", TestGame.invoke("otherTestReturn"));
        TestGame.invoke("otherTestPrint");
        assertEquals("{\"code\":1,\"msg\":\"mubao otherTestPrint\"}", game.await("otherTestPrint"));

        // A name that neither the handler nor the plug-in has is answered with -7.
        TestGame.invoke("noSuchFunction");
        assertTrue(game.await("noSuchFunction").startsWith("{\"code\":-7,"));
    }
}
