/*
 * Checks that a Task whose error was never read reaches the unobserved-exception handler once it
 * is garbage collected. A task whose getError was called must not be reported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class UnobservedTaskGuardTest {

    @Test
    public void anErrorNobodyReadIsReportedOnceItsTaskIsCollected() throws Exception {
        List<Throwable> reported = new CopyOnWriteArrayList<>();
        // The handler receives an exception that wraps the task's error, so its cause is what gets
        // compared.
        Task.setUnobservedExceptionHandler((task, exception) -> reported.add(exception.getCause()));
        Exception unread = new Exception("unread");
        try {
            Task.forError(unread);
            Task.forError(new Exception("read")).getError();
            // GC and finalization are repeated because neither call guarantees that the task is
            // collected.
            for (int i = 0; i < 200 && reported.isEmpty(); i++) {
                System.gc();
                System.runFinalization();
                Thread.sleep(10);
            }
            System.gc();
            System.runFinalization();
        } finally {
            Task.setUnobservedExceptionHandler(null);
        }

        assertEquals(List.of(unread), reported);
    }
}
