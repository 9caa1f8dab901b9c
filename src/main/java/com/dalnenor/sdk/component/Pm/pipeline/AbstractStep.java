/*
 * Empty base that each pipeline step extends to satisfy PipelineStep.
 */
package com.dalnenor.sdk.component.Pm.pipeline;

public abstract class AbstractStep implements PipelineStep {
}
