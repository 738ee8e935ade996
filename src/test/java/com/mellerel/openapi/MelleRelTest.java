/*
 * Each test builds a TestGame in one of three forms: the demo plug-in setup, the demo after
 * sign-in, or, when given null, the channel plug-in from the assets. The test then drives MelleRel
 * by invoking functions or clicking labels. It waits either for the JSON the game listener got
 * under a result name with await, or for a request to the local server with awaitRequest. The
 * After hook resumes the shared lifecycle and stops the server. signInAndEnterGame prepares the
 * pay tests in a fixed order.
 */
package com.mellerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.elvano.bcore.base.BCoreModuleManager;
import com.gsc.pub.GSCPubCommon;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.demo.platform.sdk.PlugPay;
import com.mellerel.demo.platform.sdk.PluginLogin2;
import com.mellerel.framework.constant.PreferenceTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each platform job, from MelleRel to the JSON that reaches the game's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MelleRelTest {
    private TestGame game;

    @After
    public void stop() {
        // MelleRel.lifecycle is shared, and a paused platform holds results back, so every test
        // ends resumed whatever it did.
        MelleRel.lifecycle.onResume();
        game.server.stop();
    }

    @Test
    public void acceptingTheAgreementInitialisesThePlugin() throws Exception {
        game = new TestGame(TestGame.DEMO);
        // Accepting stores isRead true. The init result is only sent after the plug-in's "success"
        // label is clicked.
        TestGame.click("同意");
        assertTrue(PreferenceTools.getBoolean(game.activity, "isRead", false));
        TestGame.click("success");
        assertEquals("{\"code\":1,\"msg\":\"mubao init success\"}", game.await("initResult"));
    }

    @Test
    public void decliningTwiceFailsTheInit() throws Exception {
        game = new TestGame(TestGame.DEMO);
        // Declining, opening the agreement, declining again and confirming the refusal answers
        // code -1.
        TestGame.click("不同意");
        TestGame.click("查看协议");
        TestGame.click("不同意");
        TestGame.click("仍不同意");
        assertEquals("{\"code\":-1,\"msg\":\"拒绝隐私协议，初始化失败\"}", game.await("initResult"));
        // The default is true here, so this passes only if a false was actually stored.
        assertFalse(PreferenceTools.getBoolean(game.activity, "isRead", true));
    }

    @Test
    public void loginIsCancelledUnlessTheSignInAnswers() throws Exception {
        game = TestGame.demo();
        // With no sign-in answer queued, the demo login answers -10303.
        TestGame.invoke("login");
        assertEquals("{\"code\":-10303,\"msg\":\"login cancel\"}", game.await("loginResult"));

        PluginLogin2.getInstance().signInNext("player", "secret", "376");
        // The account must be on the server's list, because the login result carries the verified
        // user, and the login sends a verify request with agreement=0 and the token.
        game.server.accounts.add("player");
        TestGame.invoke("login");
        String login = game.await("loginResult");
        // The message field holds the user's JSON as escaped text, so it starts with user_id
        // "player".
        assertTrue(login, login.startsWith("{\"code\":1,\"msg\":\"{\\\"user_id\\\":\\\"player\\\""));
        assertTrue(game.awaitRequest("/api/v1/user/verify").startsWith("/api/v1/user/verify agreement=0&token="));
    }

    @Test
    public void guestLoginRunsOnThePlugin() throws Exception {
        game = TestGame.demo();
        PluginLogin2.getInstance().signInNext("guest", "", "376");
        game.server.accounts.add("guest");
        // A guest login answers twice: loginResult, and a callOtherFunctionResult naming
        // GuestLogin.
        TestGame.invoke("GuestLogin");
        assertTrue(game.await("loginResult").startsWith("{\"code\":1,"));
        String other = game.await("callOtherFunctionResult");
        assertTrue(other, other.startsWith("{\"code\":1,") && other.endsWith("\"function\":\"GuestLogin\"}"));
    }

    @Test
    public void logoutAndExitAnswerTheConfirmation() throws Exception {
        game = TestGame.demo();
        // Logout and exit each open a confirmation. Confirming logout gives code 1 with type 109.
        // Cancelling exit gives 104, and confirming it gives 103.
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

    @Test
    public void payCreatesAnOrderThatStaysUnpaid() throws Exception {
        signInAndEnterGame();
        // Pay answers twice: orderIdResult with the server's order O1, then payResult. With no pay
        // answer queued, the demo pay fails with -10304 but still carries O1.
        MelleRel.invoke("platform", "pay", TestGame.payMap());
        assertEquals("{\"code\":1,\"msg\":\"order created\",\"order_id\":\"O1\"}", game.await("orderIdResult"));
        assertEquals("{\"code\":-10304,\"msg\":\"mubao pay failed\",\"order_id\":\"O1\"}", game.await("payResult"));
        String order = game.awaitRequest("/api/v1/order/create");
        // The order request carries the paid amount as 6.0 and the channel id read elsewhere as
        // 0010000.
        assertTrue(order, order.contains("account_id=player&amount=6.0&channel_id=0010000") && order.contains("product_id=gems60"));

        // The check request body is the order_id and user_id given here.
        TestGame.invoke("orderFinishCheck", "order_id", "O1", "user_id", "player");
        game.awaitRequest("/api/v1/order/check order_id=O1&user_id=player");
    }

    @Test
    public void aPaidOrderCarriesItsIdOnce() throws Exception {
        signInAndEnterGame();
        // Queues 0 as the next pay answer, which the demo pay reports as success with the order
        // id.
        PlugPay.getInstance().answerNext(0);
        MelleRel.invoke("platform", "pay", TestGame.payMap());
        game.await("orderIdResult");
        assertEquals("{\"code\":1,\"msg\":\"mubao pay success\",\"order_id\":\"O1\"}", game.await("payResult"));

        Map<String, Object> noProduct = TestGame.payMap();
        noProduct.remove("productId");
        MelleRel.invoke("platform", "pay", noProduct);
        // A pay without productId is answered "no product", with no order_id field.
        assertEquals("{\"code\":-10304,\"msg\":\"no product\"}", game.await("payResult"));
    }

    @Test
    public void gameEventsAndQueriesReachThePlugin() throws Exception {
        game = TestGame.demo();
        TestGame.enterGame();
        // The role events update PlatformData: roleId from onCreatRole, and level 4 stored as the
        // text "4".
        TestGame.invoke("onCreatRole", "roleId", "r2");
        TestGame.invoke("onLevelUp", "roleLevel", 4);
        assertEquals("r2", PlatformData.getInstance().getGameData().getRoleId());
        assertEquals("4", PlatformData.getInstance().getGameData().getRoleLevel());
        assertEquals("mubao onLevelUp success", ShadowToast.getTextOfLatestToast());
        TestGame.invoke("onOpenMainPage");
        TestGame.invoke("onEnterLoginView");
        TestGame.invoke("onExitGame");
        // Each desc joins three parts with '&'. At the login view the first two are empty, so the
        // desc begins "&&".
        game.awaitRequest("/api/v1/stats/report desc=S1&1700000000&mubao enterGame");
        game.awaitRequest("/api/v1/stats/report desc=&&mubao arrive login pages");

        TestGame.invoke("enterPlatformCenter");
        assertEquals("mubao enterPlatformCenter success", ShadowToast.getTextOfLatestToast());
        TestGame.invoke("openForum");
        assertEquals("mubao openForum success", ShadowToast.getTextOfLatestToast());
        TestGame.invoke("enterCustomerService");
        assertEquals("mubao enterCustomerService success", ShadowToast.getTextOfLatestToast());
        TestGame.invoke("openFloatWindow");
        // Clicking the window's label does not close it; closeFloatWindow removes it.
        TestGame.click("mubao");
        TestGame.invoke("closeFloatWindow");
        assertFalse(TestGame.shows("mubao"));

        for (String query : new String[]{"hasPlatformCenter", "hasForum", "hasCustomerService", "hasFloatWindow", "isGuest"}) {
            // Each query returns Boolean true through invoke, and assertEquals compares it with
            // the autoboxed true.
            assertEquals(query, true, TestGame.invoke(query));
        }
        // The demo plug-in answers 115, while the channel plug-in answers 114 in the last test.
        assertEquals(115, TestGame.invoke("getLogoutType"));
        TestGame.invoke("upGradeGuest");
        assertEquals("{\"code\":1,\"msg\":\"mubao upGradeGuest success\"}", game.await("upGradeGuestResult"));
    }

    @Test
    public void otherFunctionsAndThePluginsOwnFunctions() throws Exception {
        game = TestGame.demo();
        TestGame.invoke("callOtherFunction", "functionName", "share", "functionParam", "link");
        assertEquals("{\"code\":1,\"msg\":\"functionParam=link\",\"function\":\"share\"}", game.await("callOtherFunctionResult"));
        // otherTestReturn returns its value directly, while otherTestPrint answers through the
        // listener under its own name.
        assertEquals("other-otherTestReturn-return", TestGame.invoke("otherTestReturn"));
        TestGame.invoke("otherTestPrint");
        assertEquals("{\"code\":1,\"msg\":\"mubao otherTestPrint\"}", game.await("otherTestPrint"));

        // A name that neither the handler nor the plug-in has is answered with -7.
        TestGame.invoke("noSuchFunction");
        assertTrue(game.await("noSuchFunction").startsWith("{\"code\":-7,"));
    }

    @Test
    public void agreementPagesOpenInTheWebDialog() throws Exception {
        game = TestGame.demo();
        // Each pair holds the function to invoke and the page, with its query for the privacy
        // page, that the loaded URL must hold after the fixed prefix.
        String[][] pages = {{"openPrivacy", "privacy.html?noheader=100&cid=m_bs_privacy"},
                {"openChild", "child.html"}, {"openThird", "sdk.html"}, {"openPersonal", "personal.html"}};
        for (String[] page : pages) {
            TestGame.invoke(page[0]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            List<View> views = new ArrayList<>();
            // collect adds each parent before its children, so the ImageViews come in layout order
            // and their indexes match the order noted below.
            collect(dialog.getWindow().getDecorView(), views);
            WebView web = null;
            List<ImageView> buttons = new ArrayList<>();
            for (View view : views) {
                if (view instanceof WebView) {
                    web = (WebView) view;
                } else if (view instanceof ImageView) {
                    buttons.add((ImageView) view);
                }
            }
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://m.vendor.example/about/" + page[1]));
            // back, forward, reload and close, each with its icon
            assertEquals(4, buttons.size());
            for (ImageView button : buttons) {
                assertNotNull(button.getDrawable());
            }
            // Reload, index 2, leaves the dialog open. Close, index 3, dismisses it before the
            // next page opens.
            buttons.get(2).performClick();
            assertTrue(dialog.isShowing());
            buttons.get(3).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void everyEventReachesThePlugin() throws Exception {
        game = TestGame.demo();
        // Each lifecycle call is posted as a stats event named mubao_ followed by a game event
        // name. onPause comes last, and the After hook resumes it.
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
            // The trailing '&' ends the name, so one event name cannot match inside a longer one.
            game.awaitRequest("event_id=mubao_" + event + "&");
        }
        // Inner results only reach the log, so the test looks in ShadowLog for the exact message,
        // including its colon.
        BCoreModuleManager.getInstance().getModuleListener().onModuleInner("stats", "reported", "{}");
        boolean heard = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            heard |= item.msg.equals("onModuleCallback ：reported result:{}");
        }
        assertTrue(heard);
    }

    @Test
    public void resultsWaitWhileThePlatformIsPaused() throws Exception {
        game = TestGame.demo();
        // While paused, upGradeGuest's result is held. Ten rounds of idle plus 50 ms, about half a
        // second, deliver nothing.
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

        // Resuming releases the held result unchanged.
        MelleRel.lifecycle.onResume();
        assertEquals("{\"code\":1,\"msg\":\"mubao upGradeGuest success\"}", game.await("upGradeGuestResult"));
    }

    /**
     * The channel plug-in of the assets, with the bilibili SDK's stand-in.
     */
    @Test
    public void theChannelPluginRunsInitLoginPayLogoutAndExit() throws Exception {
        // A null setup selects the channel plug-in from the assets. Its init also sends a
        // version-check result with type 102.
        game = new TestGame(null);
        TestGame.click("同意");
        assertEquals("{\"code\":1,\"msg\":\"init success\"}", game.await("initResult"));
        assertEquals("{\"code\":1,\"msg\":\"check version success\",\"type\":102}", game.await("checkVersionResult"));

        TestGame.invoke("login");
        // With no account queued, the login fails with -10104 and a message joining text, the
        // service's code -1 and its reason with '|'.
        assertEquals("{\"code\":-10104,\"msg\":\"login failed|-1|no bilibili account service\"}", game.await("loginResult"));
        Bundle account = new Bundle();
        account.putString("uid", "42");
        account.putString("username", "bili");
        account.putString("access_token", "key");
        // The queued bundle answers the next login. The server must know uid 42 for the result to
        // carry user_id 42.
        GSCPubCommon.getInstance().signInNext(account);
        game.server.accounts.add("42");
        TestGame.invoke("login");
        assertTrue(game.await("loginResult").startsWith("{\"code\":1,\"msg\":\"{\\\"user_id\\\":\\\"42\\\""));

        TestGame.invoke("onEnterGame", "roleId", "r1", "roleName", "Hero", "serverId", "s1");
        MelleRel.invoke("platform", "pay", TestGame.payMap());
        assertEquals("{\"code\":1,\"msg\":\"order created\",\"order_id\":\"O1\"}", game.await("orderIdResult"));
        // The order is still created as O1. The channel pay answers -10204 with the service's code
        // and message, and also sends a request to order/other with other_type=OPAY.
        assertEquals("{\"code\":-10204,\"msg\":\"code:-1|msg:no bilibili billing service: unpaid\",\"order_id\":\"O1\"}",
                game.await("payResult"));
        assertTrue(game.awaitRequest("/api/v1/order/other").contains("other_type=OPAY"));

        TestGame.invoke("logout");
        assertEquals("{\"code\":1,\"msg\":\"logout success\",\"type\":109}", game.await("logoutResult"));
        assertEquals(114, TestGame.invoke("getLogoutType"));
        TestGame.invoke("exit");
        assertEquals("{\"code\":103,\"msg\":\"exit success\"}", game.await("exitResult"));
    }

    /**
     * The answer is queued before login so that login gets it. The account is added so
     * verification succeeds. The login result is awaited so the game is entered only after login
     * has finished.
     */
    private void signInAndEnterGame() throws Exception {
        game = TestGame.demo();
        PluginLogin2.getInstance().signInNext("player", "secret", "376");
        game.server.accounts.add("player");
        TestGame.invoke("login");
        game.await("loginResult");
        TestGame.enterGame();
    }

    /**
     * Walks the tree depth-first, adding each view before its children.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
