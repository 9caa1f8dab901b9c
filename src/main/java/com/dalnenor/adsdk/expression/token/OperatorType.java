/*
 * The binary operator kinds and their source symbols; getSymbol is what BinaryExpression.getText
 * prints.
 */
package com.dalnenor.adsdk.expression.token;

/**
 * 运算符
 *
 */
public enum OperatorType implements TokenType {
    PLUS("+"), MINUS("-"), MULTI("*"), DIVISION("/"), GT(">"), GT_EQ(">="), NOT_EQ("!="), DOUBLE_AMP("&&");

    private final String symbol;

    OperatorType(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * False for null and for every other TokenType, such as TokenKind.NUMBER.
     */
    public static boolean isOperator(TokenType type) {
        return type instanceof OperatorType;
    }
}
