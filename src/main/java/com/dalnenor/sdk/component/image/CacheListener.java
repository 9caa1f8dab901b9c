package com.dalnenor.sdk.component.image;

/**
 * Listener CacheManager holds for cache events; no line calls one of its methods yet.
 */
public interface CacheListener {
}
