/*
 * Lifecycle contract: start, stop and expose an overlay's ViewGroup.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.interact;

import android.view.ViewGroup;

public interface InteractView<T extends ViewGroup> {
    void start();
    void stop();
    T getView();
}
