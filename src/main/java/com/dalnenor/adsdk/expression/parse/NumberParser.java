/*
 * Reads a number literal, with an optional leading minus sign and at most one decimal point, and
 * pushes a number token holding the matched text. Input that does not start a number goes to the
 * next step of the chain unchanged.
 */
package com.dalnenor.adsdk.expression.parse;

import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expr.operators.NumberToken;
import com.dalnenor.adsdk.expression.engine.parse.ParseChain;
import com.dalnenor.adsdk.expression.token.OperatorType;
import com.dalnenor.adsdk.expression.engine.util.CharClass;

import java.util.Deque;

/**
 * 数字匹配解析，支持负数
 *
 */
public class NumberParser extends ParseStep {


    /**
     * 是否为数字（含负数）的开始
     */
    private boolean isNegativeNumberStart(String expression, int expressionIndex, Deque<ExpressionNode> nodes) {
        char c = charAt(expressionIndex, expression);
        if ('-' == c) {
            // A '-' after an operand, meaning a stack top that is not an operator, is a binary
            // minus. With an empty stack, where peek gives null, or with an operator on top, the
            // '-' is a sign.
            if (nodes.peek() != null && !OperatorType.isOperator(nodes.peek().getKind())) {
                return false;
            } else if (CharClass.isDigit(charAt(expressionIndex+1, expression))) {
                return true;
            } else {
                // A sign with no digit after it, as in "-(" at the very start, cannot be handled
                // and stops parsing.
                throw new IllegalArgumentException("Unrecognized - symbol, not a negative number or operator, problem range:"
                        + expression.substring(0, expressionIndex));
            }
        } else if (CharClass.isDigit(c)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 解析数字（含负数）
     *
     * @param expression expression 表达式的所有内容
     * @param expressionIndex expressionIndex 当前下标
     * @param nodes nodes 解析结果
     * @param chain 构造链
     * @return 返回即将解析的下标的位置
     */
    @Override
    public int handle(String expression, int expressionIndex, Deque<ExpressionNode> nodes, ParseChain chain) {
        if (!isNegativeNumberStart(expression, expressionIndex, nodes)) {
            return chain.parse(expression, expressionIndex, nodes);
        }

        int origIndex = expressionIndex;

        if (charAt(expressionIndex, expression) == '-') {
            expressionIndex++;
        }

        boolean containsDecimal = false;

        while (true) {
            char c = charAt(expressionIndex, expression);

            // Only one '.' is accepted: "-3.5+1" read from index 0 yields "-3.5" and returns 4.
            if(CharClass.isDigit(c) || !containsDecimal && c == '.') {
                expressionIndex++;
                if (c == '.') {
                    containsDecimal = true;
                }
            } else if (c == '.') {
                // A second '.', as in "1.2.3", throws with "1.2" as the problem interval.
                throw new IllegalArgumentException(
                        "Illegal negative number format, problem interval:"
                                + expression.substring(origIndex,expressionIndex));
            } else {
                break;
            }
        }

        String number = expression.substring(origIndex, expressionIndex);

        nodes.push(new NumberToken(number));

        return expressionIndex;
    }
}
