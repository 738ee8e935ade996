/*
 * Keeps a list of listeners for each download task id and forwards the task's state to them on the
 * main thread. scheduleNotify posts a dispatch to the main looper. dispatchEvent reads the task's
 * state only when that post runs, so it reports the state current at that moment, and it calls the
 * listener method matching the status. For FINISHED, status 7 and any unmatched status, it then
 * removes the task from DownloadTaskRegistry.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadListenerRegistry {
    public static DownloadListenerRegistry INSTANCE = new DownloadListenerRegistry();
    /**
     * Lists are CopyOnWriteArrayList, so a listener added while dispatchEvent is looping is not
     * seen by that loop, and the loop raises no ConcurrentModificationException.
     */
    public Map<Long, CopyOnWriteArrayList<DownloadListener>> listenersByTask = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadListenerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A listener already in the task's list, by equals, is not added twice. A new list is put into
     * the map only once it holds its first listener.
     */
    public void addListener(long taskId, DownloadListener listener) {
        CopyOnWriteArrayList<DownloadListener> listeners = listenersByTask.get(taskId);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        listenersByTask.put(taskId, listeners);
    }

    /**
     * Empties the list but leaves the map entry, so a later addListener for the same id reuses it.
     */
    public void clearListeners(long taskId) {
        CopyOnWriteArrayList<DownloadListener> listeners = listenersByTask.get(taskId);
        if (listeners == null) {
            return;
        }
        listeners.clear();
    }

    /**
     * Nothing is posted when the id has no listener list or when DownloadTaskRegistry returns no
     * task for it.
     */
    public void scheduleNotify(long taskId) {
        CopyOnWriteArrayList<DownloadListener> listeners = listenersByTask.get(taskId);
        if (listeners == null) {
            return;
        }
        DownloadTask task = DownloadTaskRegistry.getTask(taskId);
        if (task == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchEvent(listeners, task);
            }
        });
    }

    public final void dispatchEvent(CopyOnWriteArrayList<DownloadListener> listeners, DownloadTask task) {
        DownloadTaskState state = task.getState();
        switch (state.getStatus()) {
            case DownloadTaskState.CREATED:
                for (DownloadListener listener : listeners) {
                    listener.onCreate(state.getTaskId());
                }
                break;
            case DownloadTaskState.READY:
                for (DownloadListener listener : listeners) {
                    listener.onReady(state.getTaskId());
                }
                break;
            case DownloadTaskState.LOADING:
                for (DownloadListener listener : listeners) {
                    // A total size of zero returns from the whole method before any listener is
                    // called, which avoids dividing by zero. Otherwise the percentage uses long
                    // arithmetic, so 512 of 2048 bytes gives 51200 / 2048 = 25.
                    if (state.getTotalSize() == 0) return;
                    listener.onLoading(state.getTaskId(), state.getSpeed(), state.getTotalSize(), state.getDownloadedSize(), (int)(state.getDownloadedSize() * 100L / state.getTotalSize()));
                }
                break;
            case 4:
                for (DownloadListener listener : listeners) {
                    listener.onPause(state.getTaskId(), state.getTotalSize(), state.getDownloadedSize());
                }
                break;

            case DownloadTaskState.FINISHED:
                for (DownloadListener listener : listeners) {
                    listener.onFinish(state.getTaskId(), state.getFilePath(), state.getFileName());
                }
                DownloadTaskRegistry.remove(state.getTaskId());
                break;
            case 7:
                for (DownloadListener listener : listeners) {
                    listener.onCancel(state.getTaskId());
                }
                // The task's file is deleted only after every listener has received onCancel, and
                // only when the state asks for it.
                if (state.isDeleteFileOnCancel()) {
                    File file = task.getFile();
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
                DownloadTaskRegistry.remove(state.getTaskId());
                break;
            // Any status not matched above, including unknown values, is reported to listeners as
            // an error, and the task is then removed.
            default:
                for (DownloadListener listener : listeners) {
                    listener.onError(state.getTaskId(), state.getError(), state.getTotalSize(), state.getDownloadedSize());
                }
                DownloadTaskRegistry.remove(state.getTaskId());
                break;

        }
    }

}
