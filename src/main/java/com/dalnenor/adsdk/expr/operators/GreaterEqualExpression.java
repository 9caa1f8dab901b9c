/*
 * Evaluates a greater-or-equal node as the negation of LessThan.lessThan on the two operand
 * values. It returns null when either operand evaluates to null.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expression.token.OperatorType;
import com.dalnenor.adsdk.expression.compare.LessThan;

import java.util.Map;

import org.json.JSONObject;

/**
 * 大于或等于
 */
public class GreaterEqualExpression extends BinaryExpression {
    public GreaterEqualExpression() {
        super(OperatorType.GT_EQ);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> vars) {
        Object result1 = this.LeftOperand.evaluate(vars);
        if (result1 == null) {
            return null;
        }
        Object result2 = this.RightOperand.evaluate(vars);
        if (result2 == null) {
            return null;
        }

        // Left >= right is computed as not (left < right). For example, 3 and 3 give lessThan
        // false, so the result is true.
        return !(Boolean) LessThan.lessThan(result1, (Number) result2);
    }
}
