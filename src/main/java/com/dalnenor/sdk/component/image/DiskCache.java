package com.dalnenor.sdk.component.image;

/**
 * The per-directory cache CacheManager sizes by the key's memory size; no step reads it yet, so it is a byte store
 * like the raw storage.
 */
public interface DiskCache extends CacheStorage {
}
