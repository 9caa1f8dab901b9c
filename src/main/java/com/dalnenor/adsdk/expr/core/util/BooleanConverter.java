/*
 * Reduces any evaluated value to a boolean by its runtime type, for conditions in expressions.
 */
package com.dalnenor.adsdk.expr.core.util;

/**
 * 把求值结果转换为布尔值
 */
public class BooleanConverter {

    /**
     * null, false, zero, NaN and the empty string are false; any other value is true.
     */
    public static boolean toBoolean(Object value) {
        if (value == null) {
            return false;
        } else if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof Number) {
            // Every Number goes through double, so 0L, 0.0f and -0.0 are all false, and NaN is
            // false as well.
            double number = ((Number) value).doubleValue();
            return number != 0 && !Double.isNaN(number);
        } else if (value instanceof String) {
            return !((String) value).isEmpty();
        }
        // Any other object, such as a JSONObject, counts as true.
        return true;
    }
}
