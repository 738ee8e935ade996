package task;

/**
 * Log of the network report's tasks; the report makes one and keeps no entries in it.
 */
public final class TaskLogger {
}
