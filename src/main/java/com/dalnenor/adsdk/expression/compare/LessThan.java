/*
 * Decides whether a value is strictly less than a numeric operand and returns a boxed Boolean. The
 * public method unboxes the left value by its runtime type, or parses a String as a float, and
 * calls the matching primitive overload. That overload branches on the operand type, and the
 * comparison runs in the wider of the two types after Java's promotion.
 */
package com.dalnenor.adsdk.expression.compare;

/**
 * 小于checker
 *
 */
public class LessThan {


    /**
     * For an int left side, a Long operand widens it to long, and Float or Double operands convert
     * it to floating point, so 2 against 2.5f compares 2.0f < 2.5f, true.
     */
    private static Object lessThan(int number, Number operand) {
        Object result = null;
        if (operand instanceof Integer || operand instanceof Short
                || operand instanceof Byte) {
            // The inverted test equals number < operand: 4 against 4 is >= so the result is false.
            result = number >= operand.intValue() ? false : true;
        } else if (operand instanceof Long) {
            result = number >= operand.longValue() ? false : true;
        } else if (operand instanceof Float) {
            result = number < operand.floatValue() ? true : false;
        } else if (operand instanceof Double) {
            result = number < operand.doubleValue() ? true : false;
        } else {
            // Number types outside the four groups are rejected; a null operand throws
            // NullPointerException from getClass instead.
            throw new UnsupportedOperationException(operand.getClass().getName()
                    + "This type of addition operation is not supported");
        }

        return result;
    }

    /**
     * A Float operand converts the long to float: 16777217L becomes 16777216f, which is not less
     * than Float 16777216f, so the result is false.
     */
    private static Object lessThan(long number, Number operand) {
        Object result = null;
        if (operand instanceof Integer || operand instanceof Short
                || operand instanceof Byte) {
            result = number >= operand.intValue() ? false : true;
        } else if (operand instanceof Long) {
            result = number >= operand.longValue() ? false : true;
        } else if (operand instanceof Float) {
            result = number < operand.floatValue() ? true : false;
        } else if (operand instanceof Double) {
            result = number < operand.doubleValue() ? true : false;
        } else {
            throw new UnsupportedOperationException(operand.getClass().getName()
                    + "This type of addition operation is not supported");
        }

        return result;
    }

    /**
     * For a float left side, int and long operands become float, and a Double operand widens the
     * float to double.
     */
    private static Object lessThan(float number, Number operand) {
        Object result = null;
        if (operand instanceof Integer || operand instanceof Short
                || operand instanceof Byte) {
            result = number < operand.intValue() ? true : false;
        } else if (operand instanceof Long) {
            result = number < operand.longValue() ? true : false;
        } else if (operand instanceof Float) {
            result = number < operand.floatValue() ? true : false;
        } else if (operand instanceof Double) {
            result = number < operand.doubleValue() ? true : false;
        } else {
            throw new UnsupportedOperationException(operand.getClass().getName()
                    + "This type of addition operation is not supported");
        }
        return result;
    }

    private static Object lessThan(double number, Number operand) {
        Object result = null;
        if (operand instanceof Integer || operand instanceof Short
                || operand instanceof Byte) {
            result = number < operand.intValue() ? true : false;
        } else if (operand instanceof Long) {
            result = number < operand.longValue() ? true : false;
        } else if (operand instanceof Float) {
            result = number < operand.floatValue() ? true : false;
        } else if (operand instanceof Double) {
            result = number < operand.doubleValue() ? true : false;
        } else {
            throw new UnsupportedOperationException(operand.getClass().getName()
                    + "This type of addition operation is not supported");
        }
        return result;
    }

    /**
     * Short and Byte values use the int overload because intValue keeps their exact value.
     */
    public static Object lessThan(Object number, Number operand) {
        if (number instanceof Integer || number instanceof Short
                || number instanceof Byte) {
            return lessThan(((Number) number).intValue(), operand);
        } else if (number instanceof Long) {
            return lessThan(((Long) number).longValue(), operand);
        } else if (number instanceof Float) {
            return lessThan(((Float) number).floatValue(), operand);
        } else if (number instanceof Double) {
            return lessThan(((Double) number).doubleValue(), operand);
        } else if (number instanceof String) {
            try {
                // A String is parsed as float, so "0.1" against Double 0.1 widens 0.1f to about
                // 0.10000000149, which is not less, giving false; text that is not a number
                // becomes UnsupportedOperationException.
                return lessThan(Float.parseFloat((String) number), operand);
            } catch (NumberFormatException e) {
                throw new UnsupportedOperationException(number.getClass().getName()
                        + "This type of addition operation is not supported");
            }
        }

        // Any other left type ends here; a null left value throws NullPointerException from
        // getClass.
        throw new UnsupportedOperationException(number.getClass().getName()
                + "This type of addition operation is not supported");
    }
}
