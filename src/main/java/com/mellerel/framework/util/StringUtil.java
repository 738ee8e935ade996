/*
 * Encodes text to Base64 via UTF-8; NO_WRAP keeps line breaks out, e.g. "hi" gives "aGk=".
 */
package com.mellerel.framework.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringUtil {

    /**
     * Base64 of the text's UTF-8 bytes, on one line.
     */
    public static String toBase64fromString(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
