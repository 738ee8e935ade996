package com.mellerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mellerel.demo.platform.sdk.PluginLogin2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MelleRelAccountTest {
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
    public void loginIsCancelledUnlessTheSignInAnswers() throws Exception {
        TestGame.invoke("login");
        assertEquals("{\"code\":-10303,\"msg\":\"login cancel\"}", game.await("loginResult"));

        PluginLogin2.getInstance().signInNext("player", "secret", "376");
        TestGame.invoke("login");
        String login = game.await("loginResult");
        assertTrue(login, login.startsWith("{\"code\":1,\"msg\":\"{\\\"user_id\\\":\\\"player\\\""));
        assertTrue(game.awaitRequest("/api/v1/user/verify").startsWith("/api/v1/user/verify agreement=0&token="));
    }

    @Test
    public void guestLoginRunsOnThePlugin() throws Exception {
        PluginLogin2.getInstance().signInNext("guest", "", "376");
        TestGame.invoke("GuestLogin");
        assertTrue(game.await("loginResult").startsWith("{\"code\":1,"));
        String other = game.await("callOtherFunctionResult");
        assertTrue(other, other.startsWith("{\"code\":1,") && other.endsWith("\"function\":\"GuestLogin\"}"));
    }

    @Test
    public void logoutAndExitAnswerTheConfirmation() throws Exception {
        TestGame.invoke("logout");
        TestGame.click("confirm");
        assertEquals("{\"code\":1,\"msg\":\"mubao logout success\",\"type\":109}", game.await("logoutResult"));

        TestGame.invoke("exit");
        TestGame.click("cancel");
        assertEquals("{\"code\":104,\"msg\":\"mubao exit game cancel\"}", game.await("exitResult"));
        TestGame.invoke("exit");
        TestGame.click("confirm");
        assertEquals("{\"code\":103,\"msg\":\"mubao exit game confirm\"}", game.await("exitResult"));
    }
}
