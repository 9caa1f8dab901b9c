/*
 * Evaluates a multiplication node on numeric values only. A null from either operand gives null;
 * otherwise both values are cast to Number and passed to MultiplicationOps.multiply.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expression.token.OperatorType;
import com.dalnenor.adsdk.expression.compare.MultiplicationOps;

import java.util.Map;

import org.json.JSONObject;

/**
 * 真正的数字乘法，而不是字符串
 */
public class MultiplicationExpression extends BinaryExpression {

    public MultiplicationExpression() {
        super(OperatorType.MULTI);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> vars) {
        Object result1 = this.LeftOperand.evaluate(vars);
        if (result1 == null) {
            return null;
        }
        // The right operand is evaluated only after the left is known to be non-null.
        Object result2 = this.RightOperand.evaluate(vars);
        if (result2 == null) {
            return null;
        }

        return MultiplicationOps.multiply((Number) result1, (Number) result2);
    }
}
