/*
 * Keeps download tasks in a concurrent map by id, so threads can register, start, look up and
 * remove them at once. register stores the task, adds its listener and schedules a notice, in that
 * order; start hands the stored task to the shared executor, and remove drops both the task and
 * its listeners.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download tasks by id: a task is registered with its listener, started on the shared
 * executor, and removed with its listeners once it ends.
 */
public class DownloadTaskRegistry {
    private static final Map<Long, DownloadTask> TASKS = new ConcurrentHashMap<>();

    public static void register(DownloadTask task, DownloadListener listener) {
        TASKS.put(task.id, task);
        DownloadListenerRegistry.getInstance().addListener(task.id, listener);
        DownloadListenerRegistry.getInstance().scheduleNotify(task.id);
    }

    public static void start(long id) {
        DownloadTask task = TASKS.get(id);
        // An id that was never registered, or was already removed, is ignored.
        if (task != null) {
            ThreadUtils.getExecutor().execute(task);
        }
    }

    public static DownloadTask getTask(long id) {
        return TASKS.get(id);
    }

    /** Notices still queued for the task then reach no listener, so its end is heard once. */
    public static void remove(long id) {
        TASKS.remove(id);
        DownloadListenerRegistry.getInstance().clearListeners(id);
    }
}
