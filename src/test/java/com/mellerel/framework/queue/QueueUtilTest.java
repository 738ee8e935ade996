/*
 * Shows a QueueUtil on a Robolectric activity and runs the main looper. The layout's child 0 is
 * the title, and child 1 is a row whose child 1 is the countdown. The start may be any value from
 * 4 to 18, written as number, "s" and a space, for example "12s ". Advancing the looper by 19
 * seconds, more than the largest start, must run the countdown out and close the queue.
 */
package com.mellerel.framework.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QueueUtilTest {

    @Test
    public void theQueueCountsDownAndCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        QueueUtil queue = new QueueUtil(activity);
        queue.shows();
        // Runs any work queued on the main looper before showing and the texts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(queue.isShowing());
        assertEquals("排队中", ((TextView) queue.mLayout.getChildAt(0)).getText().toString());
        TextView count = (TextView) ((LinearLayout) queue.mLayout.getChildAt(1)).getChildAt(1);
        assertTrue(count.getText().toString(), count.getText().toString().matches("([4-9]|1[0-8])s "));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(queue.isShowing());
    }
}
