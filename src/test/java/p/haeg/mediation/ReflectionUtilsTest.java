/*
 * Checks ReflectionUtils.findObject over a small chain of nested classes: an Ad holds a Holder,
 * whose list holds the Player being searched for. One test pins down the depth limit. The other
 * shows that a path found once is remembered per AdObjectType and reused, which makes that cache
 * shared state between calls with the same key.
 */
package p.haeg.mediation;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** The search for an object through an ad object's fields, limited to the depth the SDK config gives. */
public class ReflectionUtilsTest {
    static final class Player {
    }

    static final class Holder {
        final List<Object> items;

        Holder(Object item) {
            // A list level on the path, so the search has to step into collection elements as well
            // as plain fields.
            items = Collections.singletonList(item);
        }
    }

    static final class Ad {
        final Holder holder;

        Ad(Holder holder) {
            this.holder = holder;
        }
    }

    @Test
    public void anObjectIsFoundWithinTheDepthAndNotPastIt() {
        Player player = new Player();
        Ad ad = new Ad(new Holder(player));

        // ad -> holder (1) -> items (2) -> player (3)
        assertNull(ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, Player.class, ad, 2));
        assertSame(player, ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, Player.class, ad, 3));
    }

    @Test
    public void theFieldPathThatFoundAnObjectIsTriedFirstForItsKey() {
        Player first = new Player();
        // This call finds the player by searching and records its path under this key, which the
        // next call depends on.
        assertSame(first, ReflectionUtils.findObject(AdObjectType.MOLOCO_REWARDED_EXOPLAYER, Player.class, new Ad(new Holder(first)), 3));

        Player second = new Player();
        // The cached path holder.items[0] reaches the player even with a depth that a new search could not.
        assertSame(second, ReflectionUtils.findObject(AdObjectType.MOLOCO_REWARDED_EXOPLAYER, Player.class, new Ad(new Holder(second)), 0));
    }
}
