/*
 * Reads a string through a ParseChain of whitespace, number and function-start steps into a deque
 * of nodes. It then takes those nodes off by hand, wires them into operator trees, and evaluates
 * the trees against an empty variable map. Each chain call returns the index to continue from, and
 * parse keeps calling until the text is used up. The last part parses "7 + 3" and prints the
 * message of the IllegalArgumentException it catches.
 */
package example;

import com.dalnenor.adsdk.expr.core.function.ScriptFunction;
import com.dalnenor.adsdk.expr.operators.AdditionExpression;
import com.dalnenor.adsdk.expr.operators.DivisionExpression;
import com.dalnenor.adsdk.expr.operators.FunctionCallExpression;
import com.dalnenor.adsdk.expr.operators.GreaterThanExpression;
import com.dalnenor.adsdk.expr.operators.LogicalAndExpression;
import com.dalnenor.adsdk.expr.operators.NotEqualExpression;
import com.dalnenor.adsdk.expr.operators.StringLiteralExpression;
import com.dalnenor.adsdk.expression.engine.parse.ParseChain;
import com.dalnenor.adsdk.expression.node.ExpressionNode;
import com.dalnenor.adsdk.expression.node.OperatorNode;
import com.dalnenor.adsdk.expression.parse.FunctionStart;
import com.dalnenor.adsdk.expression.parse.NumberParser;
import com.dalnenor.adsdk.expression.parse.Whitespace;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Map;

/** The host's part: parses a string through the chain, builds trees from the nodes and evaluates them. */
public class ExpressionExample {
    /**
     * Empty, so every tree here evaluates from literals and parsed nodes alone.
     */
    private static final Map<String, JSONObject> VARS = Collections.emptyMap();

    /**
     * Sets both children and returns the operator typed as ExpressionNode, so calls nest directly
     * into larger trees.
     */
    private static ExpressionNode node(OperatorNode operator, ExpressionNode left, ExpressionNode right) {
        operator.setLeft(left);
        operator.setRight(right);
        return operator;
    }

    /** Hands the text to the chain from each index the steps return until it is all read. */
    private static Deque<ExpressionNode> parse(String text) {
        ParseChain chain = new ParseChain(new Whitespace(), new NumberParser(), new FunctionStart());
        Deque<ExpressionNode> nodes = new ArrayDeque<>();
        // The for header has no increment; progress depends entirely on the chain returning an
        // index past i.
        for (int i = 0; i < text.length(); ) {
            i = chain.parse(text, i, nodes);
        }
        return nodes;
    }

    @Test
    public void run() {
        String text = " -12.5 7 max( 3";
        // The deque acts as a stack. descendingIterator prints in parse order, while pop returns
        // the last parsed node first.
        Deque<ExpressionNode> nodes = parse(text);
        System.out.print("parsed \"" + text + "\" into");
        nodes.descendingIterator().forEachRemaining(n -> System.out.print(" [" + n.getText() + " " + n.getKind() + "]"));
        System.out.println();

        // For " -12.5 7 max( 3" the pops give the 3 node, the max( node, 7, and then the node from
        // -12.5, kept as minus. The order of these pops must mirror the text.
        ExpressionNode three = nodes.pop();
        FunctionCallExpression max = (FunctionCallExpression) nodes.pop();
        ExpressionNode seven = nodes.pop();
        ExpressionNode minus = nodes.pop();
        // max gets three arguments: 7, 3, and an addition of the string literal "x" with the same
        // 3 node.
        max.setArguments(new ExpressionNode[]{seven, three, node(new AdditionExpression(), new StringLiteralExpression("x"), three)});
        // The call node evaluates to a ScriptFunction whose name and arguments are printed, not to
        // a number.
        ScriptFunction call = (ScriptFunction) max.evaluate(VARS);
        System.out.println(max.getText() + " = call of " + call.getName() + " with " + Arrays.toString(call.getArguments()));

        // If the parsed nodes evaluate to their numbers, quotient is (-12.5 + 7) / 3 = -5.5 / 3 ≈
        // -1.83. check then ANDs 7 > quotient with "ad" != "AD".
        ExpressionNode quotient = node(new DivisionExpression(), node(new AdditionExpression(), minus, seven), three);
        ExpressionNode check = node(new LogicalAndExpression(), node(new GreaterThanExpression(), seven, quotient),
                node(new NotEqualExpression(), new StringLiteralExpression("ad"), new StringLiteralExpression("AD")));
        System.out.println(quotient.getText() + " = " + quotient.evaluate(VARS));
        System.out.println(check.getText() + " = " + check.evaluate(VARS));

        try {
            parse("7 + 3");
        } catch (IllegalArgumentException e) {
            System.out.println("\"7 + 3\": " + e.getMessage());
        }
    }
}
