/*
 * Encodes a string's UTF-8 bytes as Base64 on one line, since NO_WRAP adds no line breaks; null
 * stays null.
 */
package com.tormelin.shennong.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    public static String encodeData(String data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
