package com.mellerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mellerel.framework.constant.PreferenceTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MelleRelInitTest {
    private TestGame game;

    @After
    public void stop() {
        game.server.stop();
    }

    @Test
    public void acceptingTheAgreementInitialisesThePlugin() throws Exception {
        game = new TestGame(TestGame.DEMO);
        TestGame.click("同意");
        assertTrue(PreferenceTools.getBoolean(game.activity, "isRead", false));
        TestGame.click("success");
        assertEquals("{\"code\":1,\"msg\":\"mubao init success\"}", game.await("initResult"));
    }

    @Test
    public void decliningTwiceFailsTheInit() throws Exception {
        game = new TestGame(TestGame.DEMO);
        TestGame.click("不同意");
        TestGame.click("查看协议");
        TestGame.click("不同意");
        TestGame.click("仍不同意");
        assertEquals("{\"code\":-1,\"msg\":\"拒绝隐私协议，初始化失败\"}", game.await("initResult"));
        assertFalse(PreferenceTools.getBoolean(game.activity, "isRead", true));
    }
}
