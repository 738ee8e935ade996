package app.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends log lines to files/helpshift/logs/<logId>.log, each with its time and whether it came
 * from the main thread.
 */
public final class LogFileWriter {
    public final File file;
    public final long mainThreadId;

    public LogFileWriter(Context context, String logId, long mainThreadId) {
        File dir = new File(context.getFilesDir(), "helpshift/logs");
        dir.mkdirs();
        this.file = new File(dir, logId + ".log");
        this.mainThreadId = mainThreadId;
    }

    public synchronized void write(String line) {
        String thread = Thread.currentThread().getId() == mainThreadId ? "main" : Thread.currentThread().getName();
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(System.currentTimeMillis() + " [" + thread + "] " + line + "\n");
        } catch (IOException e) {
            // A log line that can't be written is dropped.
        }
    }
}
