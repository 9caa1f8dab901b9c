/*
 * Turns a request context into the two string keys the caches use; DefaultKeyProvider hashes the
 * URL to make the first.
 */
package com.dalnenor.sdk.component.image;

import com.dalnenor.sdk.component.Pm.manager.RequestContext;

/**
 * Makes the keys of a request: the storage key its bytes are cached under, and the display key that tells identical
 * requests apart from those of the same bytes shown another way.
 */
public interface KeyProvider {
    String generateKey(RequestContext context);

    String generateDisplayKey(RequestContext context);
}
