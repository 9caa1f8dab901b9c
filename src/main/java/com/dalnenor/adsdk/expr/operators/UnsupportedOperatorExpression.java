/*
 * Stands for a bare operator in the node tree. It reports the operator as its kind and the
 * operator's symbol as its text, but cannot be evaluated.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expression.token.OperatorType;
import com.dalnenor.adsdk.expression.token.TokenType;

import java.util.Map;

import org.json.JSONObject;

/**
 * 运算符节点，不能直接求值
 */
public class UnsupportedOperatorExpression implements ExpressionNode {
    private final OperatorType operator;

    public UnsupportedOperatorExpression(OperatorType operator) {
        super();
        this.operator = operator;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> vars) {
        // Always throws, whatever the variables, so any evaluation that reaches this node fails
        // with UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public TokenType getKind() {
        return this.operator;
    }

    @Override
    public String getText() {
        return this.operator.getSymbol();
    }

    @Override
    public String toString() {
        return this.getText();
    }
}
