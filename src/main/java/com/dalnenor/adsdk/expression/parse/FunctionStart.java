/*
 * Recognises a function call by reading a run of letters and digits that ends in '(', then pushes
 * a call node named by that run.
 */
package com.dalnenor.adsdk.expression.parse;

import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expr.operators.FunctionCallExpression;
import com.dalnenor.adsdk.expression.engine.parse.ParseChain;
import com.dalnenor.adsdk.expression.engine.util.CharClass;

import java.util.Deque;

/**
 * 检测函数是否开始
 *
 */
public class FunctionStart extends ParseStep {
    /**
     * 解析出表达式中的函数
     *
     * @param expression expression 表达式的所有内容
     * @param expressionIndex expressionIndex 当前下标
     * @param nodes nodes 解析结果
     * @param chain 构造链
     * @return 返回即将解析的下标的位置
     */
    @Override
    public int handle(String expression, int expressionIndex, Deque<ExpressionNode> nodes, ParseChain chain) {
        int origExpressionIndex = expressionIndex;

        do {
            char c = charAt(expressionIndex, expression);

            if (CharClass.isLetter(c) || CharClass.isDigit(c)) {
                expressionIndex++;
            } else if (c == '(') {
                break;
            } else {
                // Any other character means this is not a call, so the chain continues from the
                // original index with nothing consumed.
                return chain.parse(expression, origExpressionIndex, nodes);
            }
        } while (true);

        String functionName = expression.substring(origExpressionIndex, expressionIndex);

        nodes.push(new FunctionCallExpression(functionName));

        // The '(' is consumed too: for "max(a,b)" from index 0 the name is "max" and 4 is
        // returned.
        return expressionIndex + 1;
    }
}
