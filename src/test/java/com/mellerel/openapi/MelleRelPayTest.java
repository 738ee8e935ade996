package com.mellerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mellerel.demo.platform.sdk.PlugPay;
import com.mellerel.demo.platform.sdk.PluginLogin2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MelleRelPayTest {
    private TestGame game;

    @Before
    public void start() throws Exception {
        game = TestGame.demo();
        PluginLogin2.getInstance().signInNext("player", "secret", "376");
        TestGame.invoke("login");
        game.await("loginResult");
        TestGame.invoke("onEnterGame", "accountId", "player", "roleId", "r1", "roleName", "Hero", "roleLevel", 3,
                "serverId", "s1", "serverName", "S1", "roleCreateTime", "1700000000");
    }

    @After
    public void stop() {
        game.server.stop();
    }

    /**
     * The map that the game's PurchaseManagerYoozoo.startPayment sends.
     */
    private static Map<String, Object> payMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("price", "6");
        map.put("productId", "gems60");
        map.put("productName", "60 gems");
        map.put("productDesc", "60 gems");
        map.put("pointRate", "10");
        map.put("pointName", "gem");
        map.put("orderTitle", "60 gems");
        map.put("payExtra", "6元");
        return map;
    }

    @Test
    public void payCreatesAnOrderThatStaysUnpaid() throws Exception {
        MelleRel.invoke("platform", "pay", payMap());
        assertEquals("{\"code\":1,\"msg\":\"order created\",\"order_id\":\"O1\"}", game.await("orderIdResult"));
        assertEquals("{\"code\":-10304,\"msg\":\"mubao pay failed\",\"order_id\":\"O1\"}", game.await("payResult"));
        String order = game.awaitRequest("/api/v1/order/create");
        assertTrue(order, order.contains("account_id=player&amount=6.0&channel_id=0010000") && order.contains("product_id=gems60"));

        TestGame.invoke("orderFinishCheck", "order_id", "O1", "user_id", "player");
        game.awaitRequest("/api/v1/order/check order_id=O1&user_id=player");
    }

    @Test
    public void aPaidOrderCarriesItsIdOnce() throws Exception {
        PlugPay.getInstance().answerNext(0);
        MelleRel.invoke("platform", "pay", payMap());
        game.await("orderIdResult");
        assertEquals("{\"code\":1,\"msg\":\"mubao pay success\",\"order_id\":\"O1\"}", game.await("payResult"));

        Map<String, Object> noProduct = payMap();
        noProduct.remove("productId");
        MelleRel.invoke("platform", "pay", noProduct);
        assertEquals("{\"code\":-10304,\"msg\":\"no product\"}", game.await("payResult"));
    }
}
