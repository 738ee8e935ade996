/*
 * Every method is an empty default, so a listener reacts only to what it overrides. Each call
 * carries the task id, which lets one listener follow several tasks.
 */
package unnamed;

/**
 * Hears a download task's states on the main thread; subclasses override what they need.
 */
public class DownloadListener {
    public void onCreate(long id) {
    }

    public void onReady(long id) {
    }

    public void onLoading(long id, long speed, long totalSize, long downloadedSize, int percent) {
    }

    public void onPause(long id, long totalSize, long downloadedSize) {
    }

    /** The file is path/filename. */
    public void onFinish(long id, String path, String filename) {
    }

    public void onCancel(long id) {
    }

    public void onError(long id, Exception error, long totalSize, long downloadedSize) {
    }
}
