/*
 * Base for one parse step: handle either consumes text at the index, pushing nodes onto the shared
 * deque and returning the index after it, or calls chain.parse to hand the index on.
 */
package com.dalnenor.adsdk.expression.parse;

import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expression.engine.parse.ParseChain;

import java.util.Deque;

/**
 * 解析步骤：认领当前下标的内容，或交给链上的下一个步骤
 *
 */
public abstract class ParseStep {

    /**
     * @return 返回即将解析的下标的位置
     */
    public abstract int handle(String expression, int expressionIndex, Deque<ExpressionNode> nodes, ParseChain chain);

    /**
     * Past the end of the expression this returns '\0', so steps can look ahead without bounds checks.
     */
    protected char charAt(int expressionIndex, String expression) {
        return expressionIndex < expression.length() ? expression.charAt(expressionIndex) : '\0';
    }

    /**
     * Returns the first index at or after the given one that holds no whitespace, or the text's
     * length if only whitespace remains.
     */
    protected int nextNonSpace(int expressionIndex, String expression) {
        while (expressionIndex < expression.length() && Character.isWhitespace(expression.charAt(expressionIndex))) {
            expressionIndex++;
        }
        return expressionIndex;
    }
}
