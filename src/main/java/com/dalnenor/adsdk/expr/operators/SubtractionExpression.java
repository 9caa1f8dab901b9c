/*
 * Evaluates a subtraction node. The left operand is evaluated first, then the right, and a null
 * from either gives null. Otherwise the Number-cast values go to SubtractionOps.subtract as left
 * minus right.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expression.token.OperatorType;
import com.dalnenor.adsdk.expression.compare.SubtractionOps;

import java.util.Map;

import org.json.JSONObject;

public class SubtractionExpression extends BinaryExpression {

    public SubtractionExpression() {
        super(OperatorType.MINUS);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> vars) {
        Object result1 = LeftOperand.evaluate(vars);
        if (result1 == null) {
            return null;
        }
        // Not evaluated at all when the left value is null.
        Object result2 = RightOperand.evaluate(vars);
        if (result2 == null) {
            return null;
        }

        return SubtractionOps.subtract((Number) result1, (Number) result2);
    }
}
