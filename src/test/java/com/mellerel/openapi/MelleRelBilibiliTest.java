package com.mellerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.gsc.pub.GSCPubCommon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MelleRelBilibiliTest {
    private TestGame game;

    @After
    public void stop() {
        game.server.stop();
    }

    /**
     * The channel plug-in of the assets, with the bilibili SDK's stand-in.
     */
    @Test
    public void theChannelPluginRunsInitLoginPayLogoutAndExit() throws Exception {
        game = new TestGame(null);
        TestGame.click("同意");
        assertEquals("{\"code\":1,\"msg\":\"init success\"}", game.await("initResult"));
        assertEquals("{\"code\":1,\"msg\":\"check version success\",\"type\":102}", game.await("checkVersionResult"));

        TestGame.invoke("login");
        assertEquals("{\"code\":-10104,\"msg\":\"login failed|-1|no bilibili account service\"}", game.await("loginResult"));
        Bundle account = new Bundle();
        account.putString("uid", "42");
        account.putString("username", "bili");
        account.putString("access_token", "key");
        GSCPubCommon.getInstance().signInNext(account);
        TestGame.invoke("login");
        assertTrue(game.await("loginResult").startsWith("{\"code\":1,\"msg\":\"{\\\"user_id\\\":\\\"42\\\""));

        TestGame.invoke("onEnterGame", "roleId", "r1", "roleName", "Hero", "serverId", "s1");
        Map<String, Object> pay = new HashMap<>();
        pay.put("price", "6");
        pay.put("productId", "gems60");
        pay.put("productName", "60 gems");
        pay.put("productDesc", "60 gems");
        pay.put("pointRate", "10");
        pay.put("pointName", "gem");
        pay.put("orderTitle", "60 gems");
        MelleRel.invoke("platform", "pay", pay);
        assertEquals("{\"code\":1,\"msg\":\"order created\",\"order_id\":\"O1\"}", game.await("orderIdResult"));
        assertEquals("{\"code\":-10204,\"msg\":\"code:-1|msg:no bilibili billing service: unpaid\",\"order_id\":\"O1\"}",
                game.await("payResult"));
        assertTrue(game.awaitRequest("/api/v1/order/other").contains("other_type=OPAY"));

        TestGame.invoke("logout");
        assertEquals("{\"code\":1,\"msg\":\"logout success\",\"type\":109}", game.await("logoutResult"));
        assertEquals(114, TestGame.invoke("getLogoutType"));
        TestGame.invoke("exit");
        assertEquals("{\"code\":103,\"msg\":\"exit success\"}", game.await("exitResult"));
    }
}
