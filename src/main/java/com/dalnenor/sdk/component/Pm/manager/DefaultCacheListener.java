package com.dalnenor.sdk.component.Pm.manager;

import com.dalnenor.sdk.component.image.CacheListener;

/**
 * The listener CacheManager uses when the config gives none.
 */
public class DefaultCacheListener implements CacheListener {
}
