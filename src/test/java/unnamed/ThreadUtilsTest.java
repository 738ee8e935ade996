/*
 * Checks that jobs on ThreadUtils's executor run off the main thread, on threads named bpp-worker
 * plus a number. It also checks that a worker's waiting runOnMainThread call returns only after
 * the main looper has run the work. On the main thread the same call runs its work at once, and
 * assertNotOnMainThread throws there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {

    @Test
    public void workersWaitForWorkTheyRunOnTheMainThread() throws Exception {
        List<String> workers = new CopyOnWriteArrayList<>();
        Callable<Boolean> job = () -> {
            ThreadUtils.assertNotOnMainThread();
            workers.add(Thread.currentThread().getName());
            AtomicBoolean ranOnMain = new AtomicBoolean();
            // The flag is read right after this call, so the job returns true only if passing true
            // makes the call wait until the main looper has run the work.
            ThreadUtils.runOnMainThread(() -> ranOnMain.set(ThreadUtils.isMainThread()), true);
            return ranOnMain.get();
        };
        Future<Boolean> first = ThreadUtils.getExecutor().submit(job);
        Future<Boolean> second = ThreadUtils.getExecutor().submit(job);
        long deadline = System.currentTimeMillis() + 10_000;
        // Both workers block until the main looper runs their work, and that looper belongs to the
        // test thread, so the test must keep idling it until both futures are done.
        while (!(first.isDone() && second.isDone()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        assertTrue(first.get() && second.get());
        assertEquals(2, workers.size());
        for (String name : workers) {
            assertTrue(name, name.matches("bpp-worker-\\d+"));
        }

        AtomicBoolean ranAtOnce = new AtomicBoolean();
        // Called from the main thread, the work runs before the call returns, with no idling.
        ThreadUtils.runOnMainThread(() -> ranAtOnce.set(true), true);
        assertTrue(ranAtOnce.get());
        assertThrows(RuntimeException.class, ThreadUtils::assertNotOnMainThread);
    }
}
