/*
 * Runs a purchase flow through the platform SDK against a local publisher server. The SDK is
 * configured to use that server, a player signs in and enters the game, and the game's purchase
 * manager starts payments. Paid payments arrive as queued purchases with order ids. Finishing the
 * transactions empties the pending and unfinished collections, and signing out or exiting the
 * platform restarts or closes the game activity. The await helper polls between steps because the
 * SDK answers asynchronously.
 */
package com.sellerex.titan.yoozoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvano.bcore.module.config.ConfigModule;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.demo.platform.sdk.PlugPay;
import com.mellerel.demo.platform.sdk.PluginLogin2;
import com.mellerel.openapi.MelleRel;
import com.mellerel.openapi.TestGame;
import com.sellerex.titan.Engine;
import com.sellerex.titan.GameApp;
import com.sellerex.titan.PurchaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerYoozooTest {

    /**
     * The game buys through the platform: billing's default answer leaves the order unpaid, and a
     * payment that billing is set to accept by the test reaches the game as a purchase.
     */
    @Test
    public void paymentsReachTheGameThroughThePlatform() throws Exception {
        PublisherServer server = new PublisherServer();
        Application app = RuntimeEnvironment.getApplication();
        MelleRel.attachBaseContext(app, app);
        // Points the SDK's service URL list at the local server, so login and orders go there.
        ConfigModule.getInstance().attachBaseContext(app, app, "{\"sdk_list\":[{\"sp_urls\":\"" + server.url() + "\"}]}");
        PlatformModule.getInstance().attachBaseContext(app, app, TestGame.DEMO);
        GameActivity game = Engine.start();
        // Gets past the SDK's first screens by clicking their buttons by label.
        TestGame.click("同意");
        TestGame.click("success");
        // Queues the credentials for the next sign-in, and the server is given the same account
        // before login is invoked.
        PluginLogin2.getInstance().signInNext("player", "secret", "376");
        server.accounts.add("player");
        MelleRel.invoke("platform", "login", new HashMap<String, Object>());
        // Login completes asynchronously; entering the game waits until the platform holds login
        // data.
        await(() -> PlatformData.getInstance().getGameData().getLoginData() != null);
        TestGame.enterGame();

        PurchaseManagerYoozoo manager = (PurchaseManagerYoozoo) game.purchaseManager;
        manager.addProduct("gems60", "60 gems", 600, 60, "");
        manager.startPayment("gems60");
        // The order is pending right after it starts; with billing's default answer it then clears
        // without adding a purchase.
        assertTrue(manager.isPaymentPending());
        await(() -> !manager.isPaymentPending());
        // Makes billing accept the next payment, with answer 0.
        PlugPay.getInstance().answerNext(0);
        manager.startPayment("gems60");
        await(() -> !manager.purchases.isEmpty());

        // Only the second order (O2) was paid; the first one's result queued nothing.
        assertEquals(1, manager.purchases.size());
        PurchaseManager.PurchaseInfo purchase = manager.purchases.get(0);
        assertEquals("O2", purchase.transactionId);
        assertEquals("gems60", purchase.productId);
        assertFalse(manager.isPaymentPending());
        // A second paid order while O2 is still queued is queued beside it.
        PlugPay.getInstance().answerNext(0);
        manager.startPayment("gems60");
        await(() -> manager.purchases.size() == 2);
        assertEquals("O3", manager.purchases.get(1).transactionId);

        // The per-frame update runs before finishTransaction; the ids are then finished one by
        // one, and both tracking collections must end up empty.
        manager.updateBeforeFrame();
        manager.finishTransaction("O2");
        manager.finishTransaction("O3");
        assertTrue(manager.pendingTransactions.isEmpty());
        assertTrue(manager.unfinishedTransactionIds.isEmpty());

        // A signed-out player starts the game again; an exit that the player confirms (103) closes it.
        MelleRel.invoke("platform", "logout", new HashMap<String, Object>());
        TestGame.click("confirm");
        // Logging out asks for confirmation; once it is confirmed the game starts again as a new
        // activity instance, which shows up as a changed GameApp.getInstance().
        await(() -> GameApp.getInstance() != game);
        GameApp restarted = GameApp.getInstance();
        assertTrue(restarted != null && restarted != game);
        MelleRel.invoke("platform", "exit", new HashMap<String, Object>());
        TestGame.click("confirm");
        // Exiting also asks for confirmation, after which the restarted activity is finishing.
        await(restarted::isFinishing);
        assertTrue(restarted.isFinishing());
        server.stop();
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 s, letting TestGame run pending work each time; on
     * timeout it returns quietly and the assertions that follow report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            TestGame.idle();
            Thread.sleep(20);
        }
    }
}
