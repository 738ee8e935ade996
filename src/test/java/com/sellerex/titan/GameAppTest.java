/*
 * Robolectric tests of the game activity started through Engine. They check that startup loads the
 * native library, places the GL surface view in stage and sets the decor's UI flags. Engine-facing
 * static helpers are checked by their entries in EngineRecord after Engine.settle. The
 * missing-files prompt is checked to lead to an uninstall request and to finish the activity.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Insets;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.sellerex.titan.yoozoo.GameActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import app.titan.bridge.StartupTask;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    @Test
    public void startsWithTheGameViewAndTheEngineLoaded() {
        GameApp game = Engine.start();
        assertTrue(GameApp.isNativeLibraryLoaded());
        assertTrue(game.findViewById(R.id.stage) instanceof GL2JNISurfaceView);
        // The same value is expected again after the delayed reset in the next test.
        assertEquals(5894, game.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void engineHelpersReachTheEngineAndAndroid() throws Exception {
        // The launch intent's userId must appear in the push-notification values recorded at
        // startup.
        GameApp game = Robolectric.buildActivity(GameActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("userId", "chest-32")).setup().get();
        Engine.settle(game);
        assertTrue(Engine.calls().contains("setPushNotificationValues 0  chest-32\n"));
        int display = ShadowDisplayManager.addDisplay("w320dp-h480dp");
        // These calls only queue work; nothing reaches the record until the settle below runs both
        // threads.
        GameApp.runOnUiThread(77L);
        game.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(1, 2, 3, 4), null, null, null, null)).build());
        // A new intent with another userId must send the push-notification values again.
        game.onNewIntent(new Intent().putExtra("userId", "chest-1"));
        Engine.settle(game);
        String calls = Engine.calls();
        assertTrue(calls, calls.contains("nOnDisplayAdded " + display + "\n"));
        assertTrue(calls, calls.contains("nRunFromUiThread 77\n"));
        assertTrue(calls, calls.contains("setSafeMargins 4 2 1 3\n"));
        assertTrue(calls, calls.contains("setPushNotificationValues 0  chest-1\n"));

        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "GIFT-42"));
        // A one-element array lets the lambda hand back its result; join makes the write visible
        // to this thread.
        String[] text = new String[1];
        Thread engine = new Thread(() -> text[0] = GameApp.getClipboardText());
        engine.start();
        // The main looper keeps running while the thread is alive, so any work the call posts to
        // the UI thread can finish; join(10) returns every 10 ms so the loop keeps going.
        while (engine.isAlive()) {
            shadowOf(game.getMainLooper()).idle();
            engine.join(10);
        }
        assertEquals("GIFT-42", text[0]);

        View decor = game.getWindow().getDecorView();
        // The flags are cleared first, so the assertion can only pass if the delayed call set them
        // again.
        decor.setSystemUiVisibility(0);
        game.setSystemUiVisibilityDelayed(2000L);
        // Moving the clock exactly 2000 ms reaches the task delayed by 2000 ms.
        shadowOf(game.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(5894, decor.getSystemUiVisibility());
    }

    @Test
    public void reinstallPromptNamesTheGameAndOffersToUninstall() {
        GameApp game = Engine.start();
        new StartupTask(game, 1).run();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Program is missing some of its files and can't start. Please reinstall Program.",
                shadowOf(prompt).getMessage().toString());
        // Tapping the negative button must start the uninstall intent and finish the activity.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted before the started intent is read.
        shadowOf(game.getMainLooper()).idle();
        Intent uninstall = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.sellerex.titan", uninstall.getDataString());
        assertTrue(game.isFinishing());
    }
}
