/*
 * Calls the server requests of MelleRelComImpl against the publisher server that TestGame runs
 * locally. It also checks how the pay-function list of MelleRelPlatformManager chooses between the
 * login and pay plug-ins. Each answer callback writes a short string into a bounded queue. The
 * queue is polled with a ten-second wait because the answers come asynchronously. The After hook
 * stops the server that each test's TestGame started.
 */
package com.mellerel.framework.platform;

import static org.junit.Assert.assertEquals;

import com.mellerel.demo.platform.sdk.PluginBase;
import com.mellerel.openapi.TestGame;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MelleRelComImplTest {
    private TestGame game;

    @After
    public void stop() {
        game.server.stop();
    }

    @Test
    public void serverCallsGoToThePublisher() throws Exception {
        game = new TestGame(TestGame.DEMO);
        final BlockingQueue<String> answers = new ArrayBlockingQueue<>(4);
        // The shorter overload, with a product id, gets code 1 and the server's order "O1". The
        // longer overload below, with an empty product id, is answered -10304 "no product".
        MelleRelComImpl.getOrderId(1, "sign", "r1", "Hero", 3, "s1", "S1", "gems60", "60 gems", "6", "",
                (code, msg, orderId) -> answers.add(code + " " + orderId));
        assertEquals("1 O1", answers.poll(10, TimeUnit.SECONDS));
        MelleRelComImpl.getOrderId(1, "sign", "r1", "r1@s1", 3, "s1", "c1", "", "60 gems", "card", "CNY", "", "", "",
                (code, msg, orderId) -> answers.add(code + " " + msg));
        assertEquals("-10304 no product", answers.poll(10, TimeUnit.SECONDS));

        // The server only verifies accounts on this list. The token is built from the same login
        // parameters the demo plug-in assembles from user, secret and game id.
        game.server.accounts.add("player");
        String token = MelleRelComImpl.generateToken(PluginBase.assembleLoginPlatformParam("player", "secret", "376"));
        MelleRelComImpl.loginVerify("", token, (state, msg) -> answers.add(state + " " + msg), true);
        // A split limit of 2 keeps the JSON message whole, even if it contains spaces.
        String[] verified = answers.poll(10, TimeUnit.SECONDS).split(" ", 2);
        assertEquals("1", verified[0]);
        assertEquals("player", new JSONObject(verified[1]).getString("user_id"));
        // The shorter overload with a token that is not one is answered -10301.
        MelleRelComImpl.loginVerify("", "not a token", (state, msg) -> answers.add(state + " " + msg));
        assertEquals("-10301 login not verified", answers.poll(10, TimeUnit.SECONDS));
    }

    /**
     * A pay plug-in beside the login plug-in runs the functions of its pay-function list.
     */
    @Test
    public void thePayFunctionListPicksThePlugin() throws Exception {
        game = new TestGame("{\"login_sdk\":\"com.mellerel.forbilibili.PluginImpl\","
                + "\"pay_sdk\":\"com.mellerel.demo.platform.sdk.PluginImpl\"}");
        MelleRelPlatformManager manager = MelleRelPlatformManager.getInstance();
        // With no type, openForum gives 1 and pay gives 0. After the list for "tw" is set to
        // {"pay":1}, pay under "tw" gives 1 and openForum gives 0. A type with no list, "cn",
        // gives 0.
        assertEquals(1, manager.getKeyFromPayFuncList("openForum", null));
        assertEquals(0, manager.getKeyFromPayFuncList("pay", null));
        manager.setPayFuncList("tw", new JSONObject("{\"pay\":1}"));
        assertEquals(1, manager.getKeyFromPayFuncList("pay", "tw"));
        assertEquals(0, manager.getKeyFromPayFuncList("openForum", "tw"));
        assertEquals(0, manager.getKeyFromPayFuncList("pay", "cn"));
        // callOtherFunction is on the demo pay plug-in's list; the channel login plug-in has none.
        TestGame.invoke("callOtherFunction", "functionName", "share", "functionParam", "link");
        assertEquals("{\"code\":1,\"msg\":\"functionParam=link\",\"function\":\"share\"}", game.await("callOtherFunctionResult"));
        // After an empty type with a null list is set, the lookup with no type gives 0 for
        // callOtherFunction, which the invoke above still sent to the pay plug-in.
        manager.setPayFuncList("", null);
        assertEquals(0, manager.getKeyFromPayFuncList("callOtherFunction", null));
    }
}
