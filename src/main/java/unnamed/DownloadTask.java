/*
 * Runs on whatever thread calls run and fetches the URL synchronously through HttpClientHolder's
 * shared client. It streams the body to disk in 8 KB chunks. Progress lives in its
 * DownloadTaskState, and each status change asks DownloadListenerRegistry to notify for this
 * task's id. The status goes READY, then LOADING once per chunk, then FINISHED or FAILED.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL into dir/fileName. Built with {@link Builder}, registered and started through
 * {@link DownloadTaskRegistry}; each change of its state is told to the task's listeners.
 */
public class DownloadTask implements Runnable {
    /**
     * Shared by all tasks; atomic increments give each task a distinct id from 1 upward, even when
     * tasks are built on several threads.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    public final long id = NEXT_ID.getAndIncrement();
    private final String url;
    /**
     * Holds status, sizes, speed and error; run updates it as the download proceeds.
     */
    private final DownloadTaskState state;

    /**
     * Package-private, so tasks come from Builder, whose unset values arrive here as null.
     */
    DownloadTask(String url, String dir, String fileName) {
        this.url = url;
        this.state = new DownloadTaskState(id, dir, fileName);
    }

    public DownloadTaskState getState() {
        return state;
    }

    public File getFile() {
        return new File(state.getFilePath(), state.getFileName());
    }

    @Override
    public void run() {
        // READY is reported before connecting, so a notice goes out even if the request fails at
        // once.
        setStatus(DownloadTaskState.READY);
        long started = System.nanoTime();
        // execute blocks the calling thread, and try-with-resources closes the response on every
        // exit.
        try (Response response = HttpClientHolder.getInstance().getClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx code is thrown into the catch below and ends as FAILED with this
            // IOException.
            if (!HttpStatusChecker.isSuccessful(response.code())) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server gives no length, and max turns that into 0.
            state.totalSize = Math.max(0, response.body().contentLength());
            File file = getFile();
            // Creates any missing parent folders; the stream below overwrites an existing file.
            file.getParentFile().mkdirs();
            // Both streams close when the copy ends or fails.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int len; (len = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, len);
                    state.downloadedSize += len;
                    // Average bytes per second since run began: 4,000,000 bytes after 2 s give
                    // 2,000,000. max(1, …) keeps the divisor above zero.
                    state.speed = state.downloadedSize * 1_000_000_000L / Math.max(1, System.nanoTime() - started);
                    // A notice is scheduled once per chunk, so an empty body goes straight from
                    // READY to FINISHED.
                    setStatus(DownloadTaskState.LOADING);
                }
            }
            setStatus(DownloadTaskState.FINISHED);
        } catch (Exception e) {
            state.error = e;
            setStatus(DownloadTaskState.FAILED);
        }
    }

    private void setStatus(int status) {
        state.status = status;
        // The status is written before the notice is scheduled, so a notice that reads the state
        // sees the new value.
        DownloadListenerRegistry.getInstance().scheduleNotify(id);
    }

    /**
     * The setters chain, and build checks nothing, so unset fields reach the task as null.
     */
    public static class Builder {
        private String url;
        private String fileName;
        private String dir;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder dir(String dir) {
            this.dir = dir;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(url, dir, fileName);
        }
    }
}
