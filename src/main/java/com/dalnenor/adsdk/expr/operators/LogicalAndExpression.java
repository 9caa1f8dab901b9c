/*
 * Evaluates a logical-and node by converting each operand's value with BooleanConverter.toBoolean
 * and combining them. It yields a Boolean, never null.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expression.token.OperatorType;
import com.dalnenor.adsdk.expr.core.util.BooleanConverter;

import java.util.Map;

import org.json.JSONObject;

/**
 * 逻辑与
 */
public class LogicalAndExpression extends BinaryExpression {

    public LogicalAndExpression() {
        super(OperatorType.DOUBLE_AMP);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> vars) {
        // Java's && skips evaluating the right operand when the left converts to false.
        return BooleanConverter.toBoolean(this.LeftOperand.evaluate(vars)) && BooleanConverter.toBoolean(this.RightOperand.evaluate(vars));
    }

    @Override
    public String toString() {
        return this.getText();
    }
}
