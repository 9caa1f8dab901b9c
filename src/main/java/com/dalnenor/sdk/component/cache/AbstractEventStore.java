package com.dalnenor.sdk.component.cache;

/**
 * Base of the stores that Lifecycle2 owns.
 */
public abstract class AbstractEventStore implements EventDispatcher {
}
