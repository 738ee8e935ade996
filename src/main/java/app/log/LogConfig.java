package app.log;

/**
 * The support SDK's log settings: a debuggable app, persistent logging, and the log file when one
 * is written.
 */
public final class LogConfig {
    public final boolean debug;
    public final boolean persistent;
    public LogFileWriter logFile;

    public LogConfig(boolean debug, boolean persistent) {
        this.debug = debug;
        this.persistent = persistent;
    }
}
