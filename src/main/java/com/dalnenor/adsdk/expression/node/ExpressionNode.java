package com.dalnenor.adsdk.expression.node;

import com.dalnenor.adsdk.expression.token.TokenType;

import java.util.Map;

import org.json.JSONObject;

/**
 *  表达式节点
 *
 */
public interface ExpressionNode {

    /**
     * 节点token类型
     *
     * @return token类型
     */
    TokenType getKind();

    /**
     * 计算节点的值
     *
     * @param obj 上下文数据
     */
    Object evaluate(Map<String, JSONObject> obj);

    /**
     * token的原始表达文本
     *
     * @return 原始表达文本
     */
    String getText();

}
