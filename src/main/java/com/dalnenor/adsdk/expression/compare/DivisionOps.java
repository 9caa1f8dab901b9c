/*
 * Divides two numbers in the type NumberType.wider picks for them.
 */
package com.dalnenor.adsdk.expression.compare;

/**
 * 除法
 */
public class DivisionOps {

    /**
     * The result has the wider type of the two operands (Integer for int, short and byte).
     * Int and long operands divide as integers and throw ArithmeticException on a zero divisor;
     * float and double give Infinity or NaN instead.
     */
    public static Object divide(Number left, Number right) {
        switch (NumberType.wider(left, right)) {
            case NumberType.INT:
                // Integer division truncates toward zero: 7 / 2 gives 3 and -7 / 2 gives -3, while
                // 7.0 / 2 takes the double branch and gives 3.5.
                return left.intValue() / right.intValue();
            case NumberType.LONG:
                return left.longValue() / right.longValue();
            case NumberType.FLOAT:
                return left.floatValue() / right.floatValue();
            default:
                return left.doubleValue() / right.doubleValue();
        }
    }
}
