/*
 * Declares only error and render callbacks, matching ComponentListener's signatures, without
 * extending BaseListener.
 */
package com.dalnenor.sdk.openadsdk.core.ugen.listener;

import android.view.View;

import com.dalnenor.adsdk.ugeno.component.BaseComponent;

public interface RenderListener {

    void onError(int code, String message);

    void onRender(BaseComponent<View> ugenView);

}
