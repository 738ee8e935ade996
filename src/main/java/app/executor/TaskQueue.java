package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The support SDK's one background thread: every task submitted or executed runs there in turn.
 */
public final class TaskQueue implements TaskSubmitter, Executor {
    public final ExecutorService thread = Executors.newSingleThreadExecutor();

    @Override
    public void submit(Runnable action) {
        thread.execute(action);
    }

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}
