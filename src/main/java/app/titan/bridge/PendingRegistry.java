/*
 * Holds one raw, process-wide HashMap that is created when the class is loaded.
 */
package app.titan.bridge;

import java.util.HashMap;

public final class PendingRegistry {
    public static final HashMap entries;

    static {
        entries = new HashMap();
    }
}
