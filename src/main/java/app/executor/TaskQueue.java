package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The support SDK's one background thread: every task submitted or executed runs there in turn.
 * Tasks still waiting are in the thread's queue, where they can be dropped.
 */
public final class TaskQueue implements TaskSubmitter, Executor {
    public final ThreadPoolExecutor thread = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    @Override
    public void submit(Runnable action) {
        thread.execute(action);
    }

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}
