/*
 * Base for views that render from RenderData and report through a RenderCallback; the render type
 * is 1 unless a subclass overrides it.
 */
package com.dalnenor.sdk.component.adexpress.render;

import android.view.View;

public abstract class AbstractRenderView<T extends View>  implements RenderType{

    public abstract void render(RenderData renderData);

    public abstract void startRender(RenderCallback callback);

    @Override
    public  int getRenderType(){
        return 1;
    }
}
