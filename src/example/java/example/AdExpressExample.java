/*
 * Runs a RenderChain with two renderers that share one RenderContext: a DynamicRender over a
 * DynamicRenderView, then a SimpleRenderTask around TitleRenderView. After the chain starts, the
 * test sends an error into the dynamic view's renderCallback. It then prints the renderer that
 * RenderEvents reports, the chain's finished flag and the shared tracker's events. Next it builds
 * AdInteractSettings and resolves them to an interaction type. Only for the slide type does it add
 * a SlideUpBaseInteraction's view to a DynamicBaseWidget, print its text and layout, and call
 * start and then stop.
 */
package example;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnenor.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.dalnenor.sdk.component.adexpress.dynamic.interact.InteractView;
import com.dalnenor.sdk.component.adexpress.dynamic.interact.SlideUpBaseInteraction;
import com.dalnenor.sdk.component.adexpress.dynamic.interaction.InteractionType;
import com.dalnenor.sdk.component.adexpress.dynamic.model.AdInteractSettings;
import com.dalnenor.sdk.component.adexpress.dynamic.template.DynamicTemplate;
import com.dalnenor.sdk.component.adexpress.dynamic.view.DynamicRenderView;
import com.dalnenor.sdk.component.adexpress.render.AbstractRenderView;
import com.dalnenor.sdk.component.adexpress.render.DynamicRender;
import com.dalnenor.sdk.component.adexpress.render.RenderCallback;
import com.dalnenor.sdk.component.adexpress.render.RenderChain;
import com.dalnenor.sdk.component.adexpress.render.RenderConfig;
import com.dalnenor.sdk.component.adexpress.render.RenderContext;
import com.dalnenor.sdk.component.adexpress.render.RenderData;
import com.dalnenor.sdk.component.adexpress.render.RenderEvents;
import com.dalnenor.sdk.component.adexpress.render.RenderInfo;
import com.dalnenor.sdk.component.adexpress.render.SimpleRenderTask;
import com.dalnenor.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.dalnenor.sdk.component.adexpress.widget.SlideUpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The host's part, under Robolectric: renders an ad through a dynamic renderer that fails and a plain view renderer
 * behind it, then picks an interaction guide from its settings and starts and stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExpressExample {

    /** The host's plain renderer: shows the ad's title in a TextView. */
    static class TitleRenderView extends AbstractRenderView<TextView> {
        /**
         * Kept only so startRender can build its TextView; nothing else here reads it.
         */
        private final Context context;

        TitleRenderView(Context context) {
            this.context = context;
        }

        /**
         * Empty, so the RenderData is dropped and what is shown never depends on it.
         */
        @Override
        public void render(RenderData renderData) {
        }

        @Override
        public void startRender(RenderCallback callback) {
            // The view is built per call from the stored context, and its text is fixed rather
            // than taken from render data.
            TextView view = new TextView(context);
            view.setText("Ad title");
            // The RenderInfo points at the same view and is marked visible. The onRendered handler
            // in run casts getView() to TextView, which holds for this renderer because this view
            // is the one placed here.
            RenderInfo info = new RenderInfo();
            info.setView(view);
            info.setVisible(true);
            // Success is reported synchronously, before startRender returns.
            callback.onSuccess(view, info);
        }
    }

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();

        // A single RenderContext goes to the view, the dynamic renderer and the fallback, so the
        // tracker printed later is the one all three use.
        RenderContext renderContext = new RenderContext();
        DynamicRenderView dynamicView = new DynamicRenderView(context, null, false, new DynamicTemplate(), renderContext, null);
        DynamicRender dynamicRender = new DynamicRender(context, renderContext, new ThemeStatusBroadcastReceiver(), false,
                new DynamicTemplate(), new RenderConfig(), null, dynamicView);
        SimpleRenderTask fallback = new SimpleRenderTask(context, renderContext, new TitleRenderView(context));
        // List order is try order: dynamicRender is first and fallback second. The handler casts
        // the rendered view to TextView, which assumes the winning renderer produced one, as
        // TitleRenderView does.
        RenderChain chain = new RenderChain(Arrays.asList(dynamicRender, fallback), new RenderEvents() {
            @Override
            public void onRendered(Object renderer, RenderInfo event) {
                System.out.println("rendered by " + renderer.getClass().getSimpleName() + ": "
                        + ((TextView) event.getView()).getText());
            }

            @Override
            public void onRenderFailed(int resultCode) {
                System.out.println("render failed: " + resultCode);
            }
        });
        // The error below is sent only after start, so the chain is already running its first
        // renderer when it arrives.
        chain.start();
        // The dynamic template engine (a stand-in) answers with an error.
        dynamicView.renderCallback.onError(101, "template parse failed");
        // isFinished and the tracker's events show the state the chain and context reached after
        // the error.
        System.out.println("chain finished " + chain.isFinished() + ", tracker " + renderContext.getRenderTracker().getEvents());

        // The same settings object feeds both resolveInteractionType and the interaction built
        // below, so the guide text printed later is the text set here.
        AdInteractSettings settings = new AdInteractSettings().setInteractiveType("slide").setTriggerEvent("creative")
                .setGuideText("Slide up to learn more").setSlideUpType(1);
        // The int result is compared with InteractionType.SLIDE; any other value skips the whole
        // guide block.
        int type = InteractionType.resolveInteractionType(settings);
        System.out.println("interaction type " + type + (type == InteractionType.SLIDE ? " (slide)" : ""));
        if (type == InteractionType.SLIDE) {
            DynamicBaseWidget widget = new DynamicBaseWidget(context);
            // The widget goes to the interaction, and the guide's view is then added to that same
            // widget.
            InteractView guide = new SlideUpBaseInteraction<SlideUpView>(context, widget, settings);
            widget.addView(guide.getView());
            SlideUpView view = (SlideUpView) guide.getView();
            // getLayoutParams is read after addView. The cast to FrameLayout.LayoutParams holds
            // only if the params on the view are of that type.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            System.out.println("guide " + view.getClass().getSimpleName() + " \"" + view.guideText + "\", height "
                    + params.height + " px, bottom margin " + params.bottomMargin + " px");
            // start and stop are called in that order, and the animating field is printed after
            // each to show it change.
            guide.start();
            System.out.println("started: animating " + view.animating);
            guide.stop();
            System.out.println("stopped: animating " + view.animating);
        }
    }
}
