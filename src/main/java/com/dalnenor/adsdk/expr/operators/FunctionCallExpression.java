/*
 * Represents a call by name, but evaluating it runs nothing. It packages the name and the argument
 * values into a fresh ScriptFunction and returns that object. setArguments must be called before
 * evaluate, because evaluate reads the array's length.
 */
package com.dalnenor.adsdk.expr.operators;

import com.dalnenor.adsdk.expr.core.function.ScriptFunction;
import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expression.token.MethodKind;
import com.dalnenor.adsdk.expression.token.TokenType;

import java.util.Map;

import org.json.JSONObject;

/**
 * 函数调用
 */
public class FunctionCallExpression implements ExpressionNode {
    private String functionName;
    private ExpressionNode[] arguments;
    /**
     * Replaced on every evaluate, so it only holds the object built by the latest call.
     */
    private ScriptFunction function;

    public FunctionCallExpression(String functionName) {
        super();
        this.functionName = functionName;
    }

    public void setArguments(ExpressionNode[] arguments) {
        this.arguments = arguments;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> vars) {
        this.function = new ScriptFunction();
        this.function.setName(this.functionName);

        Object[] args = new Object[this.arguments.length];

        for (int i = 0; i < this.arguments.length; i++) {
            ExpressionNode argument = this.arguments[i];
            // A null argument node leaves null in that slot, so the value array always has the
            // same length as the node array.
            if (argument != null) {
                args[i] = argument.evaluate(vars);
            }
        }

        this.function.setArguments(args);

        return this.function;
    }

    @Override
    public TokenType getKind() {
        return MethodKind.METHOD;
    }

    @Override
    public String getText() {
        StringBuilder textBuilder = new StringBuilder();

        textBuilder.append(functionName).append("(");

        // With no arguments, or before setArguments, the text is just the name followed by "()".
        if (arguments != null && arguments.length > 0) {
            for (int i = 0; i < arguments.length; i++) {
                textBuilder.append(arguments[i].getText()).append(",");
            }
        }

        textBuilder.append(")");

        return textBuilder.toString();
    }
}
