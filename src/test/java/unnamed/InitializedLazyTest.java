package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InitializedLazyTest {
    @Test
    public void servesItsValueAsAnInitializedLazy() {
        Lazy<String> lazy = new InitializedLazy<>("value");
        assertTrue(lazy.isInitialized());
        assertEquals("value", lazy.getValue());
    }
}
