/*
 * Declares the start and stop pair used to run and halt an interaction.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interact;

public interface InteractionControl {
    void start();

    void stop();
}
