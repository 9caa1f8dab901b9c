/*
 * Evaluates a division node by evaluating the left operand, then the right. It returns null if
 * either is null; otherwise both, cast to Number, go to DivisionOps.divide.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expression.token.OperatorType;
import com.dalnenor.adsdk.expression.compare.DivisionOps;

import java.util.Map;

import org.json.JSONObject;

/**
 * 除法运算
 */
public class DivisionExpression extends BinaryExpression {

    public DivisionExpression() {
        super(OperatorType.DIVISION);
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

        // A non-Number operand throws ClassCastException at the cast.
        return DivisionOps.divide((Number) result1, (Number) result2);
    }
}
