package com.dalnenor.adsdk.expression.parse;

import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expression.engine.parse.ParseChain;

import java.util.Deque;

/**
 * 去掉空格
 *
 */
public class Whitespace extends ParseStep {

    /**
     * 跳过空字符串空格
     * @param expression expression 表达式的所有内容
     * @param expressionIndex expressionIndex 当前下标
     * @param nodes nodes 解析结果
     * @param chain 构造链
     */
    @Override
    public int handle(String expression, int expressionIndex, Deque<ExpressionNode> nodes, ParseChain chain) {
        // Leading spaces are skipped and the rest of the chain always runs from the first
        // non-space character.
        expressionIndex = nextNonSpace(expressionIndex, expression);
        return chain.parse(expression, expressionIndex, nodes);
    }
}
