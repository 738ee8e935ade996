/*
 * Checks only the characters being inserted, from start to end, so text already in the field is
 * never re-examined.
 */
package app.titan.bridge;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * InputFilter that rejects input containing non-ASCII characters (128 and above).
 */
public final class AsciiOnlyFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                                     Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (source.charAt(i) >= 128) {
                // An empty result drops the whole insertion, so pasting "café" adds nothing;
                // returning null keeps the source as typed.
                return "";
            }
        }
        return null;
    }
}
