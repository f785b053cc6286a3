/*
 * Checks that the matcher's toString shows its character as a four-digit Unicode escape.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DotCharMatcherTest {

    @Test
    public void toStringShowsTheCharacterAsAnEscape() {
        assertEquals("CharMatcher.is('\\u002E')", new DotCharMatcher().toString());
    }
}
