/*
 * Evaluates a plus node. The left operand is evaluated first, then the right, and a null from
 * either gives null. If either value is a String the two are concatenated; otherwise both are
 * added as numbers by AdditionOps.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expression.token.OperatorType;
import com.dalnenor.adsdk.expression.compare.AdditionOps;

import java.util.Map;

import org.json.JSONObject;

/**
 * 加法节点
 */
public class AdditionExpression extends BinaryExpression {

    /**
     * Each thread gets its own builder, which is reused across calls so concatenation does not
     * allocate a new one each time. The builder must be emptied after every use.
     */
    private static final ThreadLocal<StringBuilder> stringBuilders = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return this.createBuilder();
        }

        protected StringBuilder createBuilder() {
            return new StringBuilder();
        }
    };

    public AdditionExpression() {
        super(OperatorType.PLUS);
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

        if (result1 instanceof String || result2 instanceof String) {
            StringBuilder right = stringBuilders.get();
            right.append(result1).append(result2);

            String r = right.toString();
            // Empties the reused builder. Without this, a later "x" + "y" on the same thread would
            // return the earlier text followed by "xy".
            right.setLength(0);
            return r;
        }

        // Only reached when neither value is a String, so a Boolean or other non-Number value
        // throws ClassCastException at the cast.
        return AdditionOps.add((Number) result1, (Number) result2);
    }
}
