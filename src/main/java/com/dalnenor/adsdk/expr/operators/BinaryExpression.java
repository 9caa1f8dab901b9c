/*
 * Base for operator nodes with two operands: it holds the operator type, which also serves as the
 * node's kind, and builds its text from the operands around the operator symbol. It has no
 * evaluation of its own.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expression.node.OperatorNode;
import com.dalnenor.adsdk.expression.token.OperatorType;
import com.dalnenor.adsdk.expression.token.TokenType;

/**
 * 二元运算节点
 */
public abstract class BinaryExpression implements OperatorNode {
    private final OperatorType operator;
    protected ExpressionNode LeftOperand;
    protected ExpressionNode RightOperand;

    public BinaryExpression(OperatorType operator) {
        this.operator = operator;
    }

    @Override
    public void setLeft(ExpressionNode operand) {
        this.LeftOperand = operand;
    }

    @Override
    public void setRight(ExpressionNode operand) {
        this.RightOperand = operand;
    }

    /**
     * Fills the left operand first, then the right one.
     */
    @Override
    public void addOperand(ExpressionNode operand) {
        // Successive calls fill left and then right: addOperand(a) then addOperand(b) gives left a
        // and right b, and a third call with c replaces b.
        if (this.LeftOperand == null) {
            this.LeftOperand = operand;
        } else {
            this.RightOperand = operand;
        }
    }

    @Override
    public TokenType getKind() {
        return this.operator;
    }

    @Override
    public String getText() {
        // Bracketed, so the text of a nested tree shows its evaluation order.
        return "(" + this.LeftOperand.getText() + this.operator.getSymbol() + this.RightOperand.getText() + ")";
    }
}
