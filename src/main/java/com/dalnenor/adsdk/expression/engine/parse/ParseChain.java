/*
 * Runs an ordered list of parse steps as a chain of responsibility: each parse call offers the
 * current index to one step. That step either consumes text and returns the next index, or passes
 * the index to the rest of the chain. When no step is left, only the end of the text is accepted.
 */
package com.dalnenor.adsdk.expression.engine.parse;

import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expression.parse.ParseStep;

import java.util.Deque;

/**
 * 构造链：依次把当前下标交给每个解析步骤
 *
 */
public class ParseChain {
    private final ParseStep[] steps;
    /**
     * Index of the step this chain object runs; the public constructor starts at 0.
     */
    private final int position;

    public ParseChain(ParseStep... steps) {
        this(steps, 0);
    }

    private ParseChain(ParseStep[] steps, int position) {
        this.steps = steps;
        this.position = position;
    }

    /**
     * Runs the next step, handing it the rest of the chain; a chain is not changed by use, so one
     * chain parses a whole expression.
     *
     * @return 返回即将解析的下标的位置
     */
    public int parse(String expression, int expressionIndex, Deque<ExpressionNode> nodes) {
        if (position < steps.length) {
            // A new chain one step further is built on each call instead of advancing this one, so
            // a chain object never changes.
            return steps[position].handle(expression, expressionIndex, nodes, new ParseChain(steps, position + 1));
        }
        // No step took it: only the end of the expression may be left over.
        if (expressionIndex >= expression.length()) {
            return expressionIndex;
        }
        // The message shows the text up to and including the unmatched character: "1 + #2" failing
        // at index 4 shows "1 + #".
        throw new IllegalArgumentException("Unrecognized symbol, problem range:"
                + expression.substring(0, expressionIndex + 1));
    }
}
