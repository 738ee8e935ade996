/*
 * Gives tests control of the game activity and its GL thread. start builds a GameActivity and
 * empties EngineRecord so that later reads show only what came after startup. settle alternates
 * running the main looper with waiting for a marker run on the GL thread, and calls takes what has
 * been recorded since the last read.
 */
package com.sellerex.titan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sellerex.titan.yoozoo.GameActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

import engine.EngineRecord;

/** Plays the engine's part in tests: starts the game, lets its threads run, reads what reached the engine. */
public final class Engine {
    public static GameActivity start() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        EngineRecord.take();
        return game;
    }

    /** Runs what the UI thread and the engine's thread (the GL thread) were given, a few rounds. */
    public static void settle(GameApp game) {
        try {
            // Three rounds let work posted from one thread to the other, and back again, run; each
            // round waits for a marker queued through runOnView after the work already given.
            for (int round = 0; round < 3; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                CountDownLatch done = new CountDownLatch(1);
                game.runOnView(done::countDown);
                // The 5 s limit turns a hung GL thread into a failed test instead of a hang.
                if (!done.await(5, TimeUnit.SECONDS)) {
                    throw new AssertionError("the engine's thread is stuck");
                }
            }
            // The final idle runs whatever the last GL round posted back to the UI thread.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The calls that reached the engine since the last look, one a line. */
    public static String calls() {
        return EngineRecord.take();
    }
}
