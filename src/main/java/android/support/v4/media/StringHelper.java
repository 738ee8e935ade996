package android.support.v4.media;

/**
 * String helper: appends a separator and a last part to a builder and returns the whole.
 */
public final class StringHelper {
    public static String appendLast(StringBuilder builder, String separator, String last) {
        return builder.append(separator).append(last).toString();
    }
}
