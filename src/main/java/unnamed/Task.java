/*
 * Keeps a task's error and, when an unobserved-exception handler is set at creation, a guard tied
 * to the task. forError is the only way to build a task. getError releases the guard on the first
 * read, so later reads just return the error.
 */
package unnamed;

import bolts.UnobservedTaskException;

/**
 * The outcome of a background task, as far as errors go: a failed task is watched by an
 * {@link UnobservedTaskGuard} until its error is read, and if it never is, the error goes to the
 * unobserved-exception handler once the task is collected.
 */
public class Task<TResult> {
    public interface TaskErrorHandler {
        void onUnobservedException(Task<?> task, UnobservedTaskException exception);
    }

    /**
     * volatile so that a handler set on one thread is seen by forError on another; tasks made
     * before the handler is set get no guard.
     */
    private static volatile TaskErrorHandler unobservedExceptionHandler;

    private final Exception error;
    private UnobservedTaskGuard guard;

    private Task(Exception error) {
        this.error = error;
    }

    public static <TResult> Task<TResult> forError(Exception error) {
        Task<TResult> task = new Task<>(error);
        if (unobservedExceptionHandler != null) {
            task.guard = new UnobservedTaskGuard(task);
        }
        return task;
    }

    public static TaskErrorHandler getUnobservedExceptionHandler() {
        return unobservedExceptionHandler;
    }

    public static void setUnobservedExceptionHandler(TaskErrorHandler handler) {
        unobservedExceptionHandler = handler;
    }

    /** Reading the error observes it, so it is no longer reported. */
    public synchronized Exception getError() {
        // synchronized, so two threads reading at once release the guard only once.
        if (guard != null) {
            guard.clear();
            guard = null;
        }
        return error;
    }
}
