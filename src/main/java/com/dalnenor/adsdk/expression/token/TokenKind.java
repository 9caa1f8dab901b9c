package com.dalnenor.adsdk.expression.token;

/**
 * 词法类型
 *
 */
public enum TokenKind implements TokenType {
    // 计算结果
    OPERATOR_RESULT,
    // 括号
    BRACKET,
    // 变量
    VARIABLE,
    // 属性
    PROPERTY,
    // 方法
    METHOD,
    // 字符
    STRING,
    // 数字
    NUMBER,
    // 类型
    TYPE,

    // 枚举类型
    TYPE_ENUM,
    // 枚举
    ENUM,
    // 常量
    CONSTANT
}
