package androidx.appcompat.widget;

import android.util.Log;

import java.io.File;

import app.log.LogConfig;

/**
 * The app's log and file helpers: logDebug logs, logError logs an error, both also to the support
 * SDK's log file when its settings (logConfig) have one; deleteRecursively deletes a file or a
 * directory with its content; trim trims one piece of ping statistics; isAvailable tells whether a
 * class, and a method of it, can be loaded.
 */
public final class Utils {
    public static LogConfig logConfig;

    public static void logDebug(String tag, String message, Throwable error) {
        log(Log.DEBUG, tag, message, error);
    }

    public static void logError(String tag, String message, Throwable error) {
        log(Log.ERROR, tag, message, error);
    }

    private static void log(int priority, String tag, String message, Throwable error) {
        String line = error == null ? message : message + "\n" + Log.getStackTraceString(error);
        Log.println(priority, tag, line);
        LogConfig config = logConfig;
        if (config != null && config.logFile != null) {
            config.logFile.write(tag + ": " + line);
        }
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static String trim(String piece) {
        return piece.trim();
    }

    /** methodName "" asks for the class alone; otherwise for its public method taking parameter. */
    public static boolean isAvailable(String className, String methodName, Class<?> parameter) {
        try {
            Class<?> type = Class.forName(className);
            if (!methodName.isEmpty()) {
                type.getMethod(methodName, parameter);
            }
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException | LinkageError e) {
            return false;
        }
    }
}
