package com.dalnenor.adsdk.expression.token;

/**
 * 词法类型
 *
 */
public enum MethodKind implements TokenType {
    // 方法
    METHOD
}
