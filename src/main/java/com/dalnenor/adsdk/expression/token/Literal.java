/*
 * Looks keyword literals up by name without regard to case: the table keys are lower-case names
 * and fromName lower-cases its input, so "True" finds TRUE and unknown text gives null.
 */
package com.dalnenor.adsdk.expression.token;

import java.util.HashMap;
import java.util.Map;

/**
 * 文字符号
 */
public enum Literal implements TokenType {
    TRUE, FALSE, NULL;

    private static final Map<String, Literal> byName = new HashMap<>(128);
    static {
        Literal[] literals = Literal.values();

        for (Literal literal : literals){
            byName.put(literal.name().toLowerCase(), literal);
        }
    }

    public static Literal fromName(String name){
        return byName.get(name.toLowerCase());
    }
}
