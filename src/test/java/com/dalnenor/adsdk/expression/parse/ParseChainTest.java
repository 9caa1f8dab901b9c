/*
 * Drives a three-step ParseChain over whole strings: each parse call starts at an index, may push
 * a node onto the deque and returns the index to go on from, and text that no step reads makes it
 * throw IllegalArgumentException.
 */
package com.dalnenor.adsdk.expression.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dalnenor.adsdk.expr.operators.UnsupportedOperatorExpression;
import com.dalnenor.adsdk.expression.engine.parse.ParseChain;
import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expression.token.OperatorType;
import com.dalnenor.adsdk.expression.token.TokenKind;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;

public class ParseChainTest {
    /**
     * Only whitespace, numbers and function openings are read, so operators, a name without '('
     * and quoted strings are all refused.
     */
    private static final ParseChain CHAIN = new ParseChain(new Whitespace(), new NumberParser(), new FunctionStart());

    /** Runs the chain over the whole text; returns the pushed nodes' texts and values, first pushed first. */
    private static List<String> parse(String text, Deque<ExpressionNode> nodes) {
        for (int i = 0; i < text.length(); ) {
            // Progress comes only from the returned index, so a step that returned the same index
            // would loop forever.
            i = CHAIN.parse(text, i, nodes);
        }
        List<String> parsed = new ArrayList<>();
        // push adds at the head, so the descending iterator runs from the first pushed node to the
        // last.
        for (ExpressionNode node : (Iterable<ExpressionNode>) nodes::descendingIterator) {
            // Number nodes evaluate without variables, so null is passed, and the value's class
            // shows which box the parser chose.
            String type = node.getKind() == TokenKind.NUMBER ? " " + node.evaluate(null).getClass().getSimpleName() : "";
            parsed.add(node.getText() + " " + node.getKind() + type);
        }
        return parsed;
    }

    private static void assertRefused(String text, Deque<ExpressionNode> nodes) {
        try {
            parse(text, nodes);
            fail(text);
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void parsesAStringThroughTheChain() {
        // Traced: -12.5 has a fraction so is Double, 7 fits an int, max2( becomes a METHOD node
        // with text max2(), and 3000000000 is past int range so is Long; tabs and spaces are
        // skipped.
        assertEquals(List.of("-12.5 NUMBER Double", "7 NUMBER Integer", "max2() METHOD", "3000000000 NUMBER Long"),
                parse("  -12.5 7\tmax2( 3000000000 ", new ArrayDeque<>()));
    }

    @Test
    public void minusIsASignOnlyAtTheStartOrAfterAnOperator() {
        Deque<ExpressionNode> nodes = new ArrayDeque<>();
        // A minus operator already pushed lets -5 be read as a signed number.
        nodes.push(new UnsupportedOperatorExpression(OperatorType.MINUS));
        assertEquals(List.of("- MINUS", "-5 NUMBER Integer"), parse("-5", nodes));
        // After the number 3 the minus is not a sign, and no step reads a binary minus, so the
        // text is refused.
        assertRefused("3 -5", new ArrayDeque<>());
        // A sign must be followed by digits.
        assertRefused("-x", new ArrayDeque<>());
    }

    @Test
    public void textNoStepReadsIsRefused() {
        // 1.2.3 has two points, max lacks its '(', and neither '+' nor quotes belong to any step.
        for (String text : new String[]{"1 + 2", "1.2.3", "max", "'a'"}) {
            assertRefused(text, new ArrayDeque<>());
        }
    }
}
