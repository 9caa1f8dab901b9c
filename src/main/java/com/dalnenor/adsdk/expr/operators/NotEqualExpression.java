/*
 * Evaluates an inequality node and always returns a Boolean. Both operands are evaluated first,
 * and nulls are compared by presence. Two Numbers go through EqualityOps.isEqual, and any other
 * pair uses equals on the left value.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expression.token.OperatorType;
import com.dalnenor.adsdk.expression.compare.EqualityOps;

import java.util.Map;

import org.json.JSONObject;

/**
 * 不等于判断
 */
public class NotEqualExpression extends BinaryExpression {

    public NotEqualExpression() {
        super(OperatorType.NOT_EQ);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> vars) {
        Object result1 = this.LeftOperand.evaluate(vars);
        Object result2 = this.RightOperand.evaluate(vars);

        // Two nulls count as equal, so the result is false. Exactly one null counts as unequal, so
        // the result is true.
        if (result1 == null && result2 == null) {
            return Boolean.FALSE;
        }
        if (result1 == null && result2 != null) {
            return Boolean.TRUE;
        }
        if (result1 != null && result2 == null) {
            return Boolean.TRUE;
        }
        // Number pairs follow EqualityOps' comparison rather than equals.
        if (result1 instanceof Number && result2 instanceof Number) {
            return !EqualityOps.isEqual((Number) result1, (Number) result2);
        }

        return !result1.equals(result2);
    }
}
