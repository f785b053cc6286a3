package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Urls that may be opened from outside: script and jar schemes are refused however they are spelled.
public class IntentRouter2Test {
    @Test
    public void scriptAndJarSchemesAreUnsafeEvenWhenDisguised() {
        assertFalse(IntentRouter2.isSafeUrl("javascript:alert(1)"));
        assertFalse(IntentRouter2.isSafeUrl(" JavaScript:alert(1)"));
        assertFalse(IntentRouter2.isSafeUrl("java\tscript:alert(1)"));
        assertFalse(IntentRouter2.isSafeUrl("jar:file:/a.jar!/b"));
    }

    @Test
    public void otherSchemesAndSchemeLikePathsAreSafe() {
        assertTrue(IntentRouter2.isSafeUrl("https://a.com/javascript:x"));
        assertTrue(IntentRouter2.isSafeUrl("mailto:me@a.com"));
        assertTrue(IntentRouter2.isSafeUrl("a.com/page"));
    }
}
