/*
 * Checks that a scoped provider calls its source once and keeps the result, null included.
 * Wrapping a scoped provider returns the same object, and a re-entrant call that gives a different
 * value throws IllegalStateException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ScopedProviderTest {
    @Test
    public void asksTheProviderOnceAndKeepsEvenNull() {
        int[] calls = {0};
        // The counter shows how many times the wrapped supplier really runs.
        Supplier3<Object> scoped = ScopedProvider.wrap(() -> {
            calls[0]++;
            return null;
        });
        assertNull(scoped.get());
        assertNull(scoped.get());
        assertEquals(1, calls[0]);
        // Wrapping an already scoped provider gives back the same instance.
        assertSame(scoped, ScopedProvider.wrap((Supplier3<Object>) scoped));
    }

    @Test(expected = IllegalStateException.class)
    public void recursiveCallWithAnotherResultFails() {
        ScopedProvider[] self = new ScopedProvider[1];
        int[] depth = {0};
        // The first call enters get again. The inner call returns inner, and the outer then tries
        // to store inner-outer, a different value, so it fails.
        self[0] = new ScopedProvider(() -> depth[0]++ == 0 ? self[0].get() + "-outer" : "inner");
        self[0].get();
    }
}
