/*
 * Ranks each supported Number class by width, so the operator classes can pick one computation
 * branch from two operands.
 */
package com.dalnenor.adsdk.expression.compare;

/**
 * The four number types the operators work on, narrowest first; two operands are computed in the
 * wider of their types, as GreaterThan and LessThan compare them.
 */
final class NumberType {
    /**
     * The codes rise with width, so wider takes the larger of the two with Math.max: an Integer
     * with a Float gives FLOAT.
     */
    static final int INT = 0;
    static final int LONG = 1;
    static final int FLOAT = 2;
    static final int DOUBLE = 3;

    private NumberType() {
    }

    static int wider(Number left, Number right) {
        return Math.max(of(left), of(right));
    }

    private static int of(Number number) {
        // Short and Byte fold into INT; any other Number class, such as BigDecimal, throws, and a
        // null throws NullPointerException from getClass.
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
            return INT;
        } else if (number instanceof Long) {
            return LONG;
        } else if (number instanceof Float) {
            return FLOAT;
        } else if (number instanceof Double) {
            return DOUBLE;
        }
        throw new UnsupportedOperationException(number.getClass().getName()
                + "This type of operation is not supported");
    }
}
