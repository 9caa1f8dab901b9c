// Stand-in for the dynamic-ad SDK's class of this name (its template engine and widget views are not part of
// this project): only what the project's code uses.
// The template engine is absent: startRender only holds the callback in a plain field, where the engine would
// answer with onSuccess or onError.
package com.dalnenor.sdk.component.adexpress.dynamic.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalnenor.sdk.component.adexpress.dynamic.DynamicRenderer;
import com.dalnenor.sdk.component.adexpress.dynamic.listener.DynamicInteractionListener;
import com.dalnenor.sdk.component.adexpress.dynamic.template.DynamicTemplate;
import com.dalnenor.sdk.component.adexpress.render.RenderCallback;
import com.dalnenor.sdk.component.adexpress.render.RenderConfig;
import com.dalnenor.sdk.component.adexpress.render.RenderContext;
import com.dalnenor.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

public class DynamicRenderView extends FrameLayout {
    public final DynamicTemplate template;
    public final DynamicRenderer dynamicRenderer = new DynamicRenderer();
    public RenderConfig renderConfig;
    public RenderCallback renderCallback;

    public DynamicRenderView(Context context, ThemeStatusBroadcastReceiver themeReceiver, boolean renderMax,
                             DynamicTemplate template, RenderContext renderContext, DynamicInteractionListener listener) {
        super(context);
        this.template = template;
    }

    public void setRenderConfig(RenderConfig renderConfig) {
        this.renderConfig = renderConfig;
    }

    public void startRender(RenderCallback callback) {
        this.renderCallback = callback;
    }

    public void release() {
        this.renderCallback = null;
    }

    public DynamicRenderer getDynamicRenderer() {
        return dynamicRenderer;
    }
}
