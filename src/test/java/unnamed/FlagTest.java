/*
 * Tests typed flags that read their value from a FlagValues object installed in the shared
 * FlagContext.current holder, and that fail while none is installed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

public class FlagTest {
    /**
     * FlagContext.current is shared static state, so it is reset after each test to keep later
     * tests from seeing these stub values.
     */
    @After
    public void clear() {
        FlagContext.current.set(null);
    }

    @Test
    public void readsEachTypeFromTheCurrentValues() {
        Flag<Boolean> enabled = Flag.ofBoolean("on", false);
        try {
            enabled.get();
            fail("no values yet");
        } catch (IllegalStateException expected) {
        }
        // Each stub getter changes the default in its own way, so results show which getter ran:
        // 10000 plus 1 gives 10001, "a" before "b" gives "ab", and 1.5 doubled gives 3.0.
        FlagContext.current.set(new FlagValues() {
            public Long getLong(String key, long def) { return def + 1; }
            public Boolean getBoolean(String key, boolean def) { return !def; }
            public String getString(String key, String def) { return key + def; }
            public Double getDouble(String key, double def) { return def * 2; }
        });
        // The flag built before any values existed now reads through the stub, and false negated
        // gives true, so the lookup happens on each get.
        assertEquals(true, enabled.get());
        assertEquals(10001L, (long) new Flag<Long>("n", 10000L, 2).get());
        assertEquals("ab", new Flag<String>("a", "b", 4).get());
        assertEquals(3.0, new Flag<Double>("d", 1.5, 3).get(), 0);
    }
}
