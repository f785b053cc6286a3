/*
 * Checks UrlMatcher's wildcard patterns. A pattern with * must match the whole URL regardless of
 * case. Its literal pieces must appear in order and may not overlap. A pattern without * matches
 * only the exact string. Compiling the same text twice returns the same Pattern object, so
 * compiled patterns are cached.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UrlMatcherTest {
    private final UrlMatcher matcher = new UrlMatcher();

    @Test
    public void wildcardPatternMatchesWholeUrlIgnoringCase() {
        UrlMatcher.Pattern pattern = matcher.compile("intent://*.Example.com/*");
        assertTrue(pattern.matches("INTENT://shop.example.com/buy"));
        assertFalse(pattern.matches("https://shop.example.com/buy"));
        assertFalse(pattern.matches("intent://shop.example.org/buy"));
    }

    @Test
    public void partsMayNotOverlap() {
        UrlMatcher.Pattern pattern = matcher.compile("ab*ba");
        // In "aba" the prefix "ab" and the suffix "ba" would share the middle b, so the match is
        // refused. "abba" leaves room for both pieces.
        assertFalse(pattern.matches("aba"));
        assertTrue(pattern.matches("abba"));
        // In "acb" the c comes before the b, so the pieces must be found in pattern order.
        assertFalse(matcher.compile("a*b*c").matches("acb"));
    }

    @Test
    public void patternWithoutWildcardIsExact() {
        assertTrue(matcher.compile("m.example.com").matches("m.example.com"));
        // A leading extra character fails, so an exact pattern is not a suffix match.
        assertFalse(matcher.compile("m.example.com").matches("xm.example.com"));
        assertSame(matcher.compile("a*"), matcher.compile("a*"));
    }
}
