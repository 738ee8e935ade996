/*
 * Holds one download's fixed identity (id, directory, file name) and its changing status, speed,
 * sizes and error. The changing fields are package-private volatile fields with no setters, so
 * only code in this package writes them, and every write is seen by readers on other threads. Each
 * field is read on its own, so a reader may pair a downloadedSize and a totalSize from different
 * moments.
 */
package unnamed;

/**
 * Where a download task stands. Status: 1 created, 2 ready, 3 loading, 5 finished, 6 failed
 * (4 paused and 7 cancelled are heard by listeners, but no task here pauses or cancels).
 */
public class DownloadTaskState {
    public static final int CREATED = 1;
    public static final int READY = 2;
    public static final int LOADING = 3;
    public static final int FINISHED = 5;
    public static final int FAILED = 6;

    private final long taskId;
    private final String filePath;
    private final String fileName;
    volatile int status = CREATED;
    volatile long speed;
    volatile long totalSize;
    volatile long downloadedSize;
    volatile Exception error;

    DownloadTaskState(long taskId, String filePath, String fileName) {
        this.taskId = taskId;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public int getStatus() {
        return status;
    }

    public long getTaskId() {
        return taskId;
    }

    /** Bytes per second so far. */
    public long getSpeed() {
        return speed;
    }

    /** 0 while unknown. */
    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /** The directory of the file. */
    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Constant false: this state never asks for the file to be deleted.
     */
    public boolean isDeleteFileOnCancel() {
        return false;
    }

    public Exception getError() {
        return error;
    }
}
