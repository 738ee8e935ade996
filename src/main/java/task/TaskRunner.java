/*
 * Wraps one single-thread executor, so tasks run one at a time in the order execute receives them.
 */
package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the network report's tasks one at a time on a background thread.
 */
public final class TaskRunner {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        // A task that throws ends only its own run; the executor replaces the thread for the next
        // task.
        executor.execute(task);
    }
}
