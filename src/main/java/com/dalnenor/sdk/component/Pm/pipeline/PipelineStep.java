/*
 * Contract of a pipeline stage: execute works on the request context, and getName gives a short
 * label such as "process".
 */
package com.dalnenor.sdk.component.Pm.pipeline;

import com.dalnenor.sdk.component.Pm.manager.RequestContext;

/**
 * One step of a request's pipeline; it does its part and hands the request on with RequestContext.nextStep.
 */
public interface PipelineStep {
    void execute(RequestContext context);

    String getName();
}
