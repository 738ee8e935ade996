/*
 * Null-or-empty tests and a check of JSON shape, used by the support SDK.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * String checks of the support SDK.
 */
public final class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** Whether text parses as a JSON object or array. */
    public static boolean isValidJson(String text) {
        try {
            // Tries an object first and, only if that fails, an array. Scalars such as "3" and
            // malformed text both give false.
            new JSONObject(text);
            return true;
        } catch (JSONException notObject) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException notArray) {
                return false;
            }
        }
    }
}
