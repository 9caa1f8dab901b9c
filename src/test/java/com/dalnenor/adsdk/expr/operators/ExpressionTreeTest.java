/*
 * Builds expression trees by hand, with no parser, wiring operator nodes to their operands through
 * node(), then checks what evaluate returns and the fully parenthesized text getText gives. The
 * variable map is empty because no tree here reads a variable.
 */
package com.dalnenor.adsdk.expr.operators;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dalnenor.adsdk.expr.core.function.ScriptFunction;
import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expression.node.OperatorNode;
import com.dalnenor.adsdk.expression.token.OperatorType;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class ExpressionTreeTest {
    private static final Map<String, JSONObject> VARS = Collections.emptyMap();

    /**
     * Returns the operator with its own type, so nested calls can pass it straight in as another
     * node's operand.
     */
    private static <T extends OperatorNode> T node(T operator, ExpressionNode left, ExpressionNode right) {
        operator.setLeft(left);
        operator.setRight(right);
        return operator;
    }

    private static ExpressionNode num(String text) {
        return new NumberToken(text);
    }

    @Test
    public void evaluatesAnOperatorTree() {
        // ((2 + 3.5) * 4 - 10) / 2 > 3 && 'ad' + 1 != 'ad2'
        ExpressionNode arithmetic = node(new DivisionExpression(), node(new SubtractionExpression(),
                node(new MultiplicationExpression(), node(new AdditionExpression(), num("2"), num("3.5")), num("4")),
                num("10")), num("2"));
        ExpressionNode tree = node(new LogicalAndExpression(), node(new GreaterThanExpression(), arithmetic, num("3")),
                node(new NotEqualExpression(), node(new AdditionExpression(), new StringLiteralExpression("ad"), num("1")),
                        new StringLiteralExpression("ad2")));
        // Traced: 2 + 3.5 is 5.5, times 4 is 22.0, minus 10 is 12.0, halved is 6.0, a Double
        // because 3.5 widens every later step.
        assertEquals(6.0, arithmetic.evaluate(VARS));
        // 6.0 > 3 is true and the string comparison on the right is also true, so && gives Boolean
        // true.
        assertEquals(true, tree.evaluate(VARS));
        // Every operator wraps itself and its operands in parentheses and string literals keep
        // their quotes, so the text shows the tree's grouping.
        assertEquals("((((((2+3.5)*4)-10)/2)>3)&&(('ad'+1)!='ad2'))", tree.getText());

        FunctionCallExpression call = new FunctionCallExpression("max");
        call.setArguments(new ExpressionNode[]{node(new AdditionExpression(), num("1"), num("1")), new StringLiteralExpression("x")});
        // Evaluating a call gives a ScriptFunction holding the name and the evaluated arguments,
        // where 1 + 1 of two Integer literals stays Integer 2.
        ScriptFunction function = (ScriptFunction) call.evaluate(VARS);
        assertEquals("max", function.getName());
        assertArrayEquals(new Object[]{2, "x"}, function.getArguments());
    }

    @Test
    public void nullOperandsGiveNullExceptInNotEqual() {
        // A literal built from null evaluates to null.
        ExpressionNode nothing = new StringLiteralExpression(null);
        assertNull(node(new AdditionExpression(), nothing, num("1")).evaluate(VARS));
        assertNull(node(new GreaterEqualExpression(), num("1"), nothing).evaluate(VARS));
        // Two nulls count as equal, so != gives false, while null against a number gives true.
        assertEquals(false, node(new NotEqualExpression(), nothing, nothing).evaluate(VARS));
        assertEquals(true, node(new NotEqualExpression(), num("1"), nothing).evaluate(VARS));
        // numbers compare by value across boxed types, anything else by equals
        assertEquals(false, node(new NotEqualExpression(), num("1"), num("1.0")).evaluate(VARS));
        // The number 1 and the string '1' differ, so != does not turn text into a number.
        assertEquals(true, node(new NotEqualExpression(), num("1"), new StringLiteralExpression("1")).evaluate(VARS));
    }

    @Test
    public void logicalAndTakesTruthinessAndShortCircuits() {
        // This node throws when evaluated, so as the right operand it shows the right side is
        // skipped once the left is falsy.
        ExpressionNode unknown = new UnsupportedOperatorExpression(OperatorType.PLUS);
        // Both 0 and the empty string are falsy.
        assertEquals(false, node(new LogicalAndExpression(), num("0"), unknown).evaluate(VARS));
        assertEquals(false, node(new LogicalAndExpression(), new StringLiteralExpression(""), unknown).evaluate(VARS));
        // -0.5 is truthy, since any non-zero number counts, not only positive ones.
        assertEquals(true, node(new LogicalAndExpression(), num("-0.5"), new StringLiteralExpression("a")).evaluate(VARS));
        // A null right operand counts as falsy, giving false rather than null.
        assertEquals(false, node(new LogicalAndExpression(), num("1"), new StringLiteralExpression(null)).evaluate(VARS));
    }

    @Test
    public void anOperatorWithoutItsNodeCannotBeEvaluated() {
        // The bare operator node prints its symbol, here '>', so the text reads (1>=>) although
        // the tree cannot be evaluated.
        ExpressionNode tree = node(new GreaterEqualExpression(), num("1"), new UnsupportedOperatorExpression(OperatorType.GT));
        assertEquals("(1>=>)", tree.getText());
        try {
            tree.evaluate(VARS);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
