/*
 * Checks ThrowableSuppressor: combine records suppressed exceptions for each main exception, keyed
 * by identity, and refuses a throwable that suppresses itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class ThrowableSuppressorTest {

    @Test
    public void keepsSuppressedPerExceptionByIdentity() {
        ThrowableSuppressor suppressor = new ThrowableSuppressor();
        Throwable main = new RuntimeException("main");
        Throwable first = new IllegalStateException();
        Throwable second = new IllegalArgumentException();
        suppressor.combine(main, first);
        suppressor.combine(main, second);
        // This RuntimeException looks like main but is another instance, so it is another key and
        // the cache ends up with two.
        suppressor.combine(new RuntimeException("main"), new Error());

        // A WeakKey for the same main instance finds both suppressed exceptions, in the order
        // added.
        assertEquals(Arrays.asList(first, second),
                suppressor.cache.exceptionsByKey.get(new WeakKey(main, null)));
        assertEquals(2, suppressor.cache.exceptionsByKey.size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesSelfSuppression() {
        Throwable t = new RuntimeException();
        new ThrowableSuppressor().combine(t, t);
    }
}
