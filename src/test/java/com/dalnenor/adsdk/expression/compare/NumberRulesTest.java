/*
 * Checks the static helpers operators apply to boxed operands: which type a result takes, when
 * division by zero throws, and how comparisons treat mixed types and strings.
 */
package com.dalnenor.adsdk.expression.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.Test;

public class NumberRulesTest {

    @Test
    public void arithmeticTakesTheWiderTypeOfItsOperands() {
        // Short plus byte gives Integer, as both promote to int.
        assertEquals(Integer.valueOf(5), AdditionOps.add((short) 2, (byte) 3));
        // Int plus long is done in long, so 1 + 3,000,000,000 does not overflow.
        assertEquals(Long.valueOf(3_000_000_001L), AdditionOps.add(1, 3_000_000_000L));
        assertEquals(Float.valueOf(1.5f), SubtractionOps.subtract(3L, 1.5f));
        assertEquals(Double.valueOf(0.5), MultiplicationOps.multiply(0.5f, 1.0));
        // Float NaN widened to double is still NaN, and NaN equals nothing.
        assertFalse(EqualityOps.isEqual(Float.NaN, Double.NaN));
        try {
            // BigDecimal is not an accepted type, so it is refused rather than converted.
            AdditionOps.add(1, BigDecimal.ONE);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void divisionByZeroThrowsForIntegersOnly() {
        // Two Integers divide as integers, so 7 / 2 truncates 3.5 to 3.
        assertEquals(Integer.valueOf(3), DivisionOps.divide(7, 2));
        assertEquals(Double.valueOf(3.5), DivisionOps.divide(7, 2.0));
        // A floating operand makes zero division give infinity, or NaN for 0 / 0, with a Float
        // result when float meets long.
        assertEquals(Double.POSITIVE_INFINITY, DivisionOps.divide(1.0, 0));
        assertEquals(Float.NaN, DivisionOps.divide(0f, 0L));
        for (Number zero : new Number[]{0, 0L}) {
            try {
                DivisionOps.divide(1, zero);
                fail();
            } catch (ArithmeticException expected) {
            }
        }
    }

    @Test
    public void comparisonsOfMixedBoxedNumbersAndStrings() {
        // The string "10" is read as a number, so it beats 9; "abc" cannot be read and throws.
        assertEquals(true, GreaterThan.greaterThan("10", 9));
        assertEquals(false, GreaterThan.greaterThan(3, 3L));
        assertEquals(true, LessThan.lessThan(2L, 2.5f));
        // NaN is never less than anything.
        assertEquals(false, LessThan.lessThan(Double.NaN, 1));
        try {
            GreaterThan.greaterThan("abc", 1);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
