/*
 * Joins decoder controls and renderer-component behaviour with a flow of decoder events and a call
 * to stop decoding.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererComponent;

import kotlinx.coroutines.flow.Flow;

public interface VastDecoder extends DecoderControls, AdRendererComponent {

    Flow<VastDecoderEvent> getEvents();

    void stop();
}
