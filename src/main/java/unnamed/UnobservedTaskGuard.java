/*
 * Holds a task until clear is called. If the guard is garbage-collected while still holding it,
 * finalize wraps the task's error in an UnobservedTaskException and passes it with the task to the
 * unobserved exception handler, when one is set.
 */
package unnamed;

import bolts.UnobservedTaskException;

public class UnobservedTaskGuard {

    public Task<?> task;

    public UnobservedTaskGuard(Task<?> task) {
        this.task = task;
    }

    public void clear() {
        task = null;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            if (task != null) {
                Task.TaskErrorHandler errorHandler = Task.getUnobservedExceptionHandler();
                if (errorHandler != null) {
                    errorHandler.onUnobservedException(task, new UnobservedTaskException(task.getError()));
                }
            }
        } finally {
            super.finalize();
        }
    }

}
