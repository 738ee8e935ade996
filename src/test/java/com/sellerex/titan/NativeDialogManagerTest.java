/*
 * Checks the native dialog bridge. Dialogs asked for from the engine's thread get consecutive ids
 * and are shown one at a time, while the rest wait in pendingDialogs. A button press reports
 * dialogDismissed with the dialog id and button to the engine and brings up the next dialog;
 * dismissing all of them reports nothing. A second test checks that posts and links are shared as
 * an ACTION_SEND intent wrapped in a chooser.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NativeDialogManagerTest {
    @Test
    public void showsOneDialogAtATimeAndReportsTheButton() throws Exception {
        GameApp game = Engine.start();
        int[] ids = new int[2];
        // The engine asks for both dialogs at once, from its own thread.
        Thread engine = new Thread(() -> {
            ids[0] = NativeDialogManager.ShowDialog("First", "one", "Later", "Yes", "No");
            ids[1] = NativeDialogManager.ShowDialog("Second", "two", "OK", "", "");
        });
        engine.start();
        engine.join();
        Engine.settle(game);
        // The second request gets the next id even though its dialog is not shown yet.
        assertEquals(ids[0] + 1, ids[1]);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("First", shadowOf(first).getTitle().toString());
        // Only the first dialog is up; the second waits in the queue.
        assertEquals(1, NativeDialogManager.pendingDialogs.size());

        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Engine.settle(game);
        // The positive button is reported as 1.
        assertEquals("dialogDismissed " + ids[0] + " 1\n", Engine.calls());
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Second", shadowOf(second).getTitle().toString());
        assertTrue(second.isShowing());

        NativeDialogManager.nativeDialogDismissAll();
        Engine.settle(game);
        assertFalse(NativeDialogManager.isDialogVisible());
        // Dismissing everything closes the second dialog without a dialogDismissed call, unlike a
        // button press.
        assertEquals("", Engine.calls());
    }

    @Test
    public void sharesTextAndLinksThroughTheChooser() {
        GameApp game = Engine.start();
        NativeDialogManager.ShowPostDialog("my score", "Share with");
        // Each share starts its chooser right away on this thread, so the started activity is read
        // straight after each call.
        Intent post = shadowOf(game).getNextStartedActivity();
        NativeDialogManager.ShowPostURLDialog("Play this", "Share with", "https://example.test/game");
        Intent link = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, post.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT. The plain post puts its text
        // in EXTRA_TEXT, while the link variant puts the message in EXTRA_SUBJECT and the URL in
        // EXTRA_TEXT.
        Intent text = post.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("my score", text.getStringExtra(Intent.EXTRA_TEXT));
        Intent url = link.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Play this", url.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://example.test/game", url.getStringExtra(Intent.EXTRA_TEXT));
    }
}
