/*
 * Holds named values in an unsynchronized HashMap; reset drops them all and leaves the same map
 * empty.
 */
package data;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-memory values of a support SDK data manager.
 */
public class DataCache {
    public final Map<String, Object> values = new HashMap<String, Object>();

    public void reset() {
        values.clear();
    }
}
