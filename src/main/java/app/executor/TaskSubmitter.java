package app.executor;

/**
 * Implementations decide on which thread and when the action runs.
 */
public interface TaskSubmitter {
    /** Submits a task for execution. */
    void submit(Runnable action);
}
