/*
 * Describes a function call as a name plus its already-evaluated argument values; it runs nothing
 * itself, and both fields stay null until set.
 */
package com.dalnenor.adsdk.expr.core.function;

/**
 * 函数调用的描述：函数名加上求值后的参数，由调用方执行
 */
public class ScriptFunction {
    private String name;
    private Object[] arguments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object[] getArguments() {
        return arguments;
    }

    public void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }
}
