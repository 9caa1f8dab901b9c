/*
 * Checks RenderChain, which runs a list of render tasks in order and reports the outcome through
 * RenderEvents. When a dynamic renderer fails, the chain hands over to the next task. A failure
 * with no task after it, or from a plain SimpleRenderTask, is reported through onRenderFailed, and
 * a success is reported once through onRendered. The shared RenderContext's tracker keeps an event
 * string for each start, error, success and end, so the tests check that record too.
 */
package com.dalnenor.sdk.component.adexpress.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.dalnenor.sdk.component.adexpress.dynamic.template.DrawDynamicTemplate;
import com.dalnenor.sdk.component.adexpress.dynamic.template.DynamicTemplate;
import com.dalnenor.sdk.component.adexpress.dynamic.view.DynamicRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenderChainTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One RenderContext per test instance gathers tracker events from every chain the test builds,
     * while events holds what the RenderEvents callbacks receive, as strings.
     */
    private final RenderContext renderContext = new RenderContext();
    private final List<String> events = new ArrayList<>();
    private final RenderEvents renderEvents = new RenderEvents() {
        @Override
        public void onRendered(Object renderer, RenderInfo event) {
            events.add("rendered by " + renderer.getClass().getSimpleName() + " at " + event.getPosition());
        }

        @Override
        public void onRenderFailed(int resultCode) {
            events.add("failed " + resultCode);
        }
    };

    /** A plain view renderer that answers with a success at position 7, or with error 2 "plain". */
    static class PlainRenderView extends AbstractRenderView<View> {
        final boolean succeed;

        PlainRenderView(boolean succeed) {
            this.succeed = succeed;
        }

        /**
         * Rendering does nothing here; only startRender matters, and it answers the callback at
         * once, on the calling thread.
         */
        @Override
        public void render(RenderData renderData) {
        }

        @Override
        public void startRender(RenderCallback callback) {
            if (succeed) {
                RenderInfo info = new RenderInfo();
                info.setPosition(7);
                callback.onSuccess(null, info);
            } else {
                callback.onError(2, "plain");
            }
        }
    }

    private DynamicRenderView dynamicView(DynamicTemplate template) {
        // The template passed in decides the type code the tracker records: 2 for DynamicTemplate
        // and 3 for DrawDynamicTemplate in the expected events.
        return new DynamicRenderView(context, null, false, template, renderContext, null);
    }

    private DynamicRender dynamicRender(DynamicTemplate template, DynamicRenderView view) {
        return new DynamicRender(context, renderContext, null, false, template, new RenderConfig(), null, view);
    }

    @Test
    public void aFailingRendererHandsOverToTheNextOne() {
        DynamicRenderView view = dynamicView(new DynamicTemplate());
        RenderChain chain = new RenderChain(Arrays.asList(dynamicRender(new DynamicTemplate(), view),
                new SimpleRenderTask(context, renderContext, new PlainRenderView(true))), renderEvents);

        chain.start();
        // The dynamic view's renderCallback is driven by hand to make the template fail, which
        // makes the chain start the next task.
        view.renderCallback.onError(101, "bad template");

        // Only the plain renderer's success reaches the callbacks; the dynamic failure gives no
        // onRenderFailed because another task followed it.
        assertEquals(Arrays.asList("rendered by PlainRenderView at 7"), events);
        assertTrue(chain.isFinished());
        // The error entry ends in "next", marking the hand-over, and the plain task is tracked as
        // start:default.
        assertEquals(Arrays.asList("start:2", "error:2:101:bad template:next", "start:default"),
                renderContext.getRenderTracker().getEvents());
    }

    @Test
    public void failureAtTheEndOfTheChainIsReported() {
        DynamicRenderView view = dynamicView(new DrawDynamicTemplate());
        RenderChain last = new RenderChain(Arrays.asList(dynamicRender(new DrawDynamicTemplate(), view)), renderEvents);
        last.start();
        // With no task after it, error 106 comes out as "failed 106".
        view.renderCallback.onError(106, "no engine");

        // A plain renderer reports its failure itself and hands over to no one.
        RenderChain plainFirst = new RenderChain(Arrays.asList(new SimpleRenderTask(context, renderContext, new PlainRenderView(false)),
                dynamicRender(new DynamicTemplate(), dynamicView(new DynamicTemplate()))), renderEvents);
        // The plain renderer fails inside start, before any later task is reached.
        plainFirst.start();

        assertEquals(Arrays.asList("failed 106", "failed 2"), events);
        assertFalse(last.isFinished());
        assertFalse(plainFirst.isFinished());
        // There is one start:default and no second start:2, so the dynamic task after the failed
        // plain one never started; the drawn template's error entry ends in "last".
        assertEquals(Arrays.asList("start:3", "error:3:106:no engine:last", "start:default"),
                renderContext.getRenderTracker().getEvents());
    }

    @Test
    public void aDynamicSuccessIsTrackedAndReportedOnce() {
        DynamicRenderView view = dynamicView(new DynamicTemplate());
        RenderChain chain = new RenderChain(Arrays.asList(dynamicRender(new DynamicTemplate(), view)), renderEvents);
        chain.start();
        RenderInfo info = new RenderInfo();
        info.setPosition(1);
        view.renderCallback.onSuccess(view, info);
        // The second success is a duplicate, and the expected events show it is not reported
        // again.
        view.renderCallback.onSuccess(view, info);

        assertEquals(Arrays.asList("rendered by DynamicRenderView at 1"), events);
        assertTrue(chain.isFinished());
        // A success is tracked as start, success, end and complete, each once.
        assertEquals(Arrays.asList("start:2", "success:2", "end:2", "complete"), renderContext.getRenderTracker().getEvents());
    }
}
