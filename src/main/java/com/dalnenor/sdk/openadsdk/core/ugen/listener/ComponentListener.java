/*
 * Adds error, render and close callbacks to BaseListener; onRender hands over the built
 * BaseComponent of View.
 */
package com.dalnenor.sdk.openadsdk.core.ugen.listener;

import android.view.View;

import com.dalnenor.adsdk.ugeno.component.BaseComponent;

public interface ComponentListener extends BaseListener {

    void onError(int code, String message);

    void onRender(BaseComponent<View> ugenView);

    void onClose();
}
