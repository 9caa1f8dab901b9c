/*
 * Forwards clicks on dynamically rendered ad views to a registered render listener, along with
 * position and layout data. The setters store the listener and weak references to the click and
 * render views. onInteraction reads the clicked view's priority tag and passes it to
 * dispatchInteraction. That method measures the render view, reads the element type tag and packs
 * the touch values, sizes, items and base-class state into a layout config before calling
 * onViewReady. Nothing is forwarded until setRenderListener has been called.
 */
package com.dalnenor.sdk.openadsdk.core.interaction.dynamic;

import android.util.SparseArray;
import android.view.View;

import com.dalnenor.sdk.component.adexpress.dynamic.listener.DynamicInteractionListener;
import com.dalnenor.sdk.component.adexpress.dynamic.DynamicTags;
import com.dalnenor.sdk.component.adexpress.render.RenderListener;
import com.dalnenor.sdk.openadsdk.core.click.BaseClickHandler;
import com.dalnenor.sdk.openadsdk.core.model.AdLayoutConfig2;
import com.dalnenor.sdk.openadsdk.utils.DimensionUtils;

import java.lang.ref.WeakReference;

public class ViewInteractionHelper extends BaseClickHandler
 implements DynamicInteractionListener {

    private RenderListener renderListener;
    /**
     * Held weakly, like renderView, so this helper does not keep the views alive; get() can return
     * null once a view is collected.
     */
    protected WeakReference<View> clickView;
    protected WeakReference<View> renderView;
    @Override
    public void setRenderListener(RenderListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void setClickView(View view) {
        this.clickView = new WeakReference<>(view);
    }

    @Override
    public void setRenderView(View view) {
        this.renderView = new WeakReference<>(view);
    }

    @Override
    public void onInteraction(View clickedView, float rawX, float rawY,
                              float widthP, float heightP,
                              SparseArray<ElementSpec> items, boolean singleLayout) {
        // The view's default tag must hold an Integer. A null tag fails unboxing and any other
        // type fails the cast, so either throws before anything is dispatched.
        int priority = (int) clickedView.getTag();
        dispatchInteraction(clickedView, priority,rawX,rawY,widthP,heightP,items);
    }


    /**
     * 封装
     * @param clickView 点击的view
     * @param priority 优先级
     * @param items 可点击view集合
     */
    private void dispatchInteraction(View clickView, int priority,
                                     float rawX, float rawY,
                                     float widthP, float heightP,
                                     SparseArray<ElementSpec> items
    ) {
        if (renderListener != null) {
            // The zeros stay when no render view was set or a measurement returns null, so the
            // config always receives numbers.
            int[] position = new int[]{0,0};
            int[] size = new int[]{0,0};
            if (renderView != null) {
                int[] pos = DimensionUtils.getViewLocation(renderView.get());
                if (pos != null) {
                    position = pos;
                }

                int[] sizes = DimensionUtils.getViewSize(renderView.get());
                if (sizes != null) {
                    size = sizes;
                }

            }
            String typeTag = "";
            // The type tag is optional. If it is missing, or reading it throws, the text stays the
            // empty default.
            try {
                if (clickView.getTag(DynamicTags.TYPE_TAG_KEY) != null) {
                    typeTag = String.valueOf(clickView.getTag(DynamicTags.TYPE_TAG_KEY));
                }
            } catch (Exception ignored) {
            }
            // durationMillis, interactionPriority and extras are not parameters; they come from
            // the inherited click-handler state at the moment of the click.
            AdLayoutConfig2 layoutConfig = new AdLayoutConfig2.Builder()
                    .setTopMargin(rawX)
                    .setRightMargin(rawY)
                    .setBottomMargin(widthP)
                    .setLeftMargin(heightP)
                    .setDurationMillis(durationMillis)
                    .setPriority(interactionPriority)
                    .setWidth(position[0])
                    .setHeight(position[1])
                    .setMinWidth(size[0])
                    .setMinHeight(size[1])
                    .setItems(items)
                    .setExtras(extras)
                    .setText(typeTag)
                    .build();
            renderListener.onViewReady(clickView, priority, layoutConfig);
        }
    }
}
