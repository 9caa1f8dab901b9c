/*
 * Tests numeric equality after widening both operands to the type NumberType.wider picks.
 */
package com.dalnenor.adsdk.expression.compare;

/**
 * 数值相等
 */
public class EqualityOps {

    /**
     * Compares in the wider type of the two operands, so 1 equals 1L and 1.0.
     */
    public static boolean isEqual(Number left, Number right) {
        switch (NumberType.wider(left, right)) {
            case NumberType.INT:
                return left.intValue() == right.intValue();
            case NumberType.LONG:
                return left.longValue() == right.longValue();
            case NumberType.FLOAT:
                // A Float with a Double goes to the double branch, so 0.1f against 0.1 is false,
                // since the widened float is not the same double.
                return left.floatValue() == right.floatValue();
            default:
                // NaN never equals itself here, while 0.0 equals -0.0.
                return left.doubleValue() == right.doubleValue();
        }
    }
}
