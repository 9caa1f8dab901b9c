/*
 * Decides whether a value is strictly greater than a numeric operand and returns the answer as a
 * boxed Boolean. The public method unboxes the left value by its runtime type, or parses a String
 * as a float, and hands it to the primitive overload of that type. That overload then branches on
 * the operand's runtime type, and Java's numeric promotion compares both sides in the wider type.
 */
package com.dalnenor.adsdk.expression.compare;

/**
 * 大于checker
 *
 */
public class GreaterThan {


    /**
     * For an int left side, a Long operand widens the int to long, and a Float or Double operand
     * converts it to that floating type, so 3 against 2.5f compares 3.0f > 2.5f, true.
     */
    private static Object greaterThan(int number, Number operand) {
        Object result = null;
        if (operand instanceof Integer || operand instanceof Short
                || operand instanceof Byte) {
            // The inverted test gives the same answer as number > operand: 5 against 5 is <= so
            // the result is false.
            result = number <= operand.intValue() ? false : true;
        } else if (operand instanceof Long) {
            result = number <= operand.longValue() ? false : true;
        } else if (operand instanceof Float) {
            result = number > operand.floatValue() ? true : false;
        } else if (operand instanceof Double) {
            result = number > operand.doubleValue() ? true : false;
        } else {
            // Number types outside these four groups, such as BigDecimal or AtomicInteger, are
            // rejected here; a null operand reaches getClass and throws NullPointerException
            // instead.
            throw new UnsupportedOperationException(operand.getClass().getName()
                    + "This type of addition operation is not supported");
        }

        return result;
    }

    /**
     * For a long left side, a Float operand converts the long to float, so very large longs are
     * compared with rounded values.
     */
    private static Object greaterThan(long number, Number operand) {
        Object result = null;
        if (operand instanceof Integer || operand instanceof Short
                || operand instanceof Byte) {
            result = number <= operand.intValue() ? false : true;
        } else if (operand instanceof Long) {
            result = number <= operand.longValue() ? false : true;
        } else if (operand instanceof Float) {
            result = number > operand.floatValue() ? true : false;
        } else if (operand instanceof Double) {
            result = number > operand.doubleValue() ? true : false;
        } else {
            throw new UnsupportedOperationException(operand.getClass().getName()
                    + "This type of addition operation is not supported");
        }

        return result;
    }

    /**
     * For a float left side, int and long operands are converted to float, while a Double operand
     * widens the float to double.
     */
    private static Object greaterThan(float number, Number operand) {
        Object result = null;
        if (operand instanceof Integer || operand instanceof Short
                || operand instanceof Byte) {
            result = number > operand.intValue() ? true : false;
        } else if (operand instanceof Long) {
            result = number > operand.longValue() ? true : false;
        } else if (operand instanceof Float) {
            result = number > operand.floatValue() ? true : false;
        } else if (operand instanceof Double) {
            result = number > operand.doubleValue() ? true : false;
        } else {
            throw new UnsupportedOperationException(operand.getClass().getName()
                    + "This type of addition operation is not supported");
        }
        return result;
    }

    private static Object greaterThan(double number, Number operand) {
        Object result = null;
        if (operand instanceof Integer || operand instanceof Short
                || operand instanceof Byte) {
            result = number > operand.intValue() ? true : false;
        } else if (operand instanceof Long) {
            result = number > operand.longValue() ? true : false;
        } else if (operand instanceof Float) {
            result = number > operand.floatValue() ? true : false;
        } else if (operand instanceof Double) {
            result = number > operand.doubleValue() ? true : false;
        } else {
            throw new UnsupportedOperationException(operand.getClass().getName()
                    + "This type of addition operation is not supported");
        }
        return result;
    }

    /**
     * Short and Byte values go through the int overload because intValue keeps their exact value.
     */
    public static Object greaterThan(Object number, Number operand) {
        if (number instanceof Integer || number instanceof Short
                || number instanceof Byte) {
            return greaterThan(((Number) number).intValue(), operand);
        } else if (number instanceof Long) {
            return greaterThan(((Long) number).longValue(), operand);
        } else if (number instanceof Float) {
            return greaterThan(((Float) number).floatValue(), operand);
        } else if (number instanceof Double) {
            return greaterThan(((Double) number).doubleValue(), operand);
        } else if (number instanceof String) {
            try {
                // A String is always parsed as float, so "16777217" becomes 16777216f and is not
                // greater than Integer 16777216; text that is not a number is rethrown as
                // UnsupportedOperationException.
                return greaterThan(Float.parseFloat((String) number), operand);
            } catch (NumberFormatException e) {
                throw new UnsupportedOperationException(number.getClass().getName()
                        + "This type of addition operation is not supported");
            }
        }

        // Reached for any other left type; a null left value fails every instanceof test and
        // throws NullPointerException from getClass here.
        throw new UnsupportedOperationException(number.getClass().getName()
                + "This type of addition operation is not supported");
    }
}
