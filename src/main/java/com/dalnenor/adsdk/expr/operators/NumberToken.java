/*
 * A number literal node: it parses its text once, in the constructor, and returns that same Number
 * on every evaluation, ignoring the variables.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expression.token.TokenKind;
import com.dalnenor.adsdk.expression.token.TokenType;

import java.util.Map;

import org.json.JSONObject;

/**
 * 数字字面量
 */
public class NumberToken implements ExpressionNode {
    private final String text;
    private final Number value;

    /**
     * Text with a decimal point is a Double; without one an Integer, or a Long when it does not fit.
     */
    public NumberToken(String text) {
        this.text = text;
        if (text.indexOf('.') >= 0) {
            this.value = Double.valueOf(text);
        } else {
            // Text with no point that is not a plain long, such as "1e5" or a value beyond Long's
            // range, throws NumberFormatException.
            long number = Long.parseLong(text);
            // Casting to int and comparing back is true only inside int range: "42" becomes
            // Integer 42, while "3000000000" stays a Long.
            if (number == (int) number) {
                this.value = (int) number;
            } else {
                this.value = number;
            }
        }
    }

    @Override
    public Object evaluate(Map<String, JSONObject> vars) {
        return this.value;
    }

    @Override
    public TokenType getKind() {
        return TokenKind.NUMBER;
    }

    @Override
    public String getText() {
        return this.text;
    }
}
