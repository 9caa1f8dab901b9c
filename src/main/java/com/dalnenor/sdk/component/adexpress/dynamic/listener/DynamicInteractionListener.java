package com.dalnenor.sdk.component.adexpress.dynamic.listener;

/**
 * Receives the clicks and interactions of a dynamic render view.
 */
public interface DynamicInteractionListener {
}
