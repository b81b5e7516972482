/*
 * Encodes text as UTF-8 bytes into Base64 on one line, without line breaks.
 */
package com.brilavan.core.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
