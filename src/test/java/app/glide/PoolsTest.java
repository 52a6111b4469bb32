/*
 * Tests the FactoryPools wrappers over androidx Pools. The list pool gives a new list when it is
 * empty, clears a list on release and hands that list back on the next acquire. The sized pool
 * marks a released item as recycled, so its StateVerifier throws until the item is acquired again,
 * and it refuses another item once its single slot is full.
 */
package app.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {

    static final class Item implements FactoryPools.Poolable {
        final StateVerifier verifier = StateVerifier.newInstance();

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void listPoolFallsBackToFactoryAndClearsOnRelease() {
        Pools.Pool<List<String>> pool = FactoryPools.threadSafeList();
        List<String> list = pool.acquire();
        list.add("x");
        assertTrue(pool.release(list));
        assertTrue(list.isEmpty());
        assertSame(list, pool.acquire());
        // The pool held only the one released list, so this second acquire falls back to the
        // factory and gets a new list.
        assertNotSame(list, pool.acquire());
    }

    @Test
    public void releasedItemIsRejectedUntilAcquiredAgain() {
        Pools.Pool<Item> pool = FactoryPools.threadSafe(1, Item::new);
        Item item = pool.acquire();
        item.getVerifier().throwIfRecycled();
        assertTrue(pool.release(item));
        try {
            item.getVerifier().throwIfRecycled();
            fail("expected Already released");
        } catch (IllegalStateException e) {
            assertEquals("Already released", e.getMessage());
        }
        Item refused = new Item();
        // With capacity 1 and item already in the slot, release returns false for refused.
        assertFalse(pool.release(refused));
        assertSame(item, pool.acquire());
        item.getVerifier().throwIfRecycled();
    }
}
