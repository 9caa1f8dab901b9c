package com.dalnenor.adsdk.expression.token;

/**
 * 词法类型的共同类型
 *
 */
public interface TokenType {
}
