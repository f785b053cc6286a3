/*
 * Checks that NonBlankFilter accepts text with at least one non-whitespace character and rejects
 * empty or all-whitespace text.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NonBlankFilterTest {

    @Test
    public void acceptsOnlyTextWithAVisibleCharacter() {
        assertTrue(NonBlankFilter.INSTANCE.apply(" a "));
        assertFalse(NonBlankFilter.INSTANCE.apply(""));
        // Spaces, a tab and a newline all count as blank.
        assertFalse(NonBlankFilter.INSTANCE.apply(" \t\n"));
    }
}
