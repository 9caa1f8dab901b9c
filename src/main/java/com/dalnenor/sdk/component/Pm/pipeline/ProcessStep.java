/*
 * Moves a request off the calling thread: execute only posts a task and returns, and that task
 * starts RawCacheStep on the manager's executor.
 */
package com.dalnenor.sdk.component.Pm.pipeline;

import com.dalnenor.sdk.component.Pm.manager.RequestContext;

/**
 * Runs the rest of a request (cache lookups, network) on the manager's executor, so the caller is not held up.
 */
public class ProcessStep extends AbstractStep {
    @Override
    public void execute(final RequestContext context) {
        context.getManager().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Each request gets its own new RawCacheStep.
                context.nextStep(new RawCacheStep());
            }
        });
    }

    @Override
    public String getName() {
        return "process";
    }
}
