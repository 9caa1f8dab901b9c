/*
 * Holds a fixed string that evaluate returns unchanged, ignoring the variable map. Its text is the
 * value wrapped in single quotes.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expression.token.TokenKind;
import com.dalnenor.adsdk.expression.token.TokenType;

import java.util.Map;

import org.json.JSONObject;

/**
 * 字符串字面量
 *
 */
public class StringLiteralExpression implements ExpressionNode {

    private final String value;

    public StringLiteralExpression(String value) {
        super();
        this.value = value;
    }

    @Override
    public Object evaluate( Map<String, JSONObject> vars) {
        return this.value;
    }

    @Override
    public TokenType getKind() {
        return TokenKind.STRING;
    }

    @Override
    public String getText() {
        // For example, the value abc gives the text 'abc', while evaluate returns abc without the
        // quotes.
        return "'" + this.value + "'";
    }

    @Override
    public String toString() {
        return this.getText();
    }
}
