/*
 * Evaluates a greater-than node. The left operand is evaluated first, then the right, and a null
 * from either yields null. Otherwise GreaterThan.greaterThan compares them, with the right value
 * cast to Number.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expression.token.OperatorType;
import com.dalnenor.adsdk.expression.compare.GreaterThan;

import java.util.Map;

import org.json.JSONObject;

public class GreaterThanExpression extends BinaryExpression {

    public GreaterThanExpression() {
        super(OperatorType.GT);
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

        // Only the right value is cast, so only it must be a Number at this point.
        return GreaterThan.greaterThan(result1, (Number) result2);
    }
}
