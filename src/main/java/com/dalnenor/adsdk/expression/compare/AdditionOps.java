/*
 * Adds two numbers in the type NumberType.wider picks for them.
 */
package com.dalnenor.adsdk.expression.compare;

/**
 * 加法
 */
public class AdditionOps {

    /**
     * The result has the wider type of the two operands (Integer for int, short and byte).
     */
    public static Object add(Number left, Number right) {
        switch (NumberType.wider(left, right)) {
            case NumberType.INT:
                // Int addition wraps: 2147483647 + 1 gives -2147483648, because only a Long, Float
                // or Double operand moves the sum to a wider branch.
                return left.intValue() + right.intValue();
            case NumberType.LONG:
                return left.longValue() + right.longValue();
            case NumberType.FLOAT:
                return left.floatValue() + right.floatValue();
            default:
                return left.doubleValue() + right.doubleValue();
        }
    }
}
