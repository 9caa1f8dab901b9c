/*
 * Converts strings to and from URL-safe Base64 without line wrapping, using the platform default
 * charset; null or empty input returns an empty string.
 */
package com.dalnenor.sdk.component.cache.db.util;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Utils {

    public static String encode(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return Base64.encodeToString(content.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decode(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Input that is not valid Base64 makes the platform decoder throw
        // IllegalArgumentException, which is not caught here.
        byte[] decodeBytes = Base64.decode(content, Base64.URL_SAFE | Base64.NO_WRAP);
        return new String(decodeBytes);
    }
}
