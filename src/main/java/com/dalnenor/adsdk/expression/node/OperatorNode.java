package com.dalnenor.adsdk.expression.node;

/**
 * 操作节点
 *
 */
public interface OperatorNode extends ExpressionNode {

    /**
     * 设置左边的操作数
     *
     * @param operand 左边操作数
     */
    void setLeft(ExpressionNode operand);

    /**
     * 设置右边的操作数
     *
     * @param operand 右边操作数
     */
    void setRight(ExpressionNode operand);

    /**
     * 添加操作数
     *
     * @param operand 操作数
     */
    void addOperand(ExpressionNode operand);
}
