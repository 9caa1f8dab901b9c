/*
 * Hashes a request's URL into a storage key, then adds the display options to make a display key.
 */
package com.dalnenor.sdk.component.image.impl;

import com.dalnenor.sdk.component.Pm.manager.RequestContext;
import com.dalnenor.sdk.component.image.KeyProvider;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Storage key: the MD5 of the URL in hex, the same for every request of the URL and safe as a file name. Display key:
 * the storage key with the sizes, scale type and bitmap config the request asks for.
 */
public class DefaultKeyProvider implements KeyProvider {

    public static KeyProvider create() {
        return new DefaultKeyProvider();
    }

    @Override
    public String generateKey(RequestContext context) {
        try {
            // MD5 yields 16 bytes, so the key is always 32 hex characters; a null URL throws here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(context.getUrl().getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                // The mask makes each byte 0 to 255 and %02x pads it, so byte 0x0a becomes "0a"
                // and -1 becomes "ff".
                key.append(String.format("%02x", b & 0xff));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String generateDisplayKey(RequestContext context) {
        // For example, size 100x200, max 0x0, CENTER_INSIDE and ARGB_8888 give
        // "<hash>#100x200#0x0#CENTER_INSIDE#ARGB_8888".
        return generateKey(context) + "#" + context.getWidth() + "x" + context.getHeight()
                + "#" + context.getMaxWidth() + "x" + context.getMaxHeight()
                + "#" + context.getScaleType() + "#" + context.getBitmapConfig();
    }
}
