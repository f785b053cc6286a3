/*
 * Feeds sample strings to UrlUtils's static helpers and compares each result with a fixed
 * expectation, one rule per test. The punycode test uses java.net.IDN.toASCII as its reference.
 * Any change that makes UrlUtils encode these labels differently from the JDK will fail it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The address field's rules: what counts as an address, and how the host is taken from one.
public class UrlUtilsTest {
    @Test
    public void likelyUrlsHaveDotsColonsOrTheFileSchemeButNumbersCoordinatesAndWordsDoNot() {
        // Text counts as an address when it has a dot between labels, a host with a port, or the
        // file scheme, even with a space in it. "3.14" and the coordinate pair contain dots but
        // are still refused. A single word, a phrase with spaces and a name ending in a dot are
        // also refused.
        assertTrue(UrlUtils.isLikelyUrl("example.com"));
        assertTrue(UrlUtils.isLikelyUrl("localhost:8080"));
        assertTrue(UrlUtils.isLikelyUrl("file:///sdcard/a b.html"));
        assertFalse(UrlUtils.isLikelyUrl("3.14"));
        assertFalse(UrlUtils.isLikelyUrl("52.5, 13.4"));
        assertFalse(UrlUtils.isLikelyUrl("weather"));
        assertFalse(UrlUtils.isLikelyUrl("what is example.com"));
        assertFalse(UrlUtils.isLikelyUrl("example."));
    }

    @Test
    public void userInfoIsStrippedOnlyFromTheAuthority() {
        assertEquals("http://host.com/p", UrlUtils.stripUserInfo("http://user:pw@host.com/p"));
        // Here the @ comes after the path's slash, so it belongs to the path and the URL is left
        // as is.
        assertEquals("http://host.com/a@b", UrlUtils.stripUserInfo("http://host.com/a@b"));
    }

    @Test
    public void hostNameDropsUserWwwAndPort() {
        assertEquals("example.com", UrlUtils.getHostName("https://me@www.example.com:8080/p?q#f"));
        assertEquals("example.com", UrlUtils.getHostName("example.com?q=a/b"));
    }

    @Test
    public void hostStartSkipsSchemeAndWww() {
        assertEquals(12, UrlUtils.indexOfHostStart("https://www.example.com/"));
        assertEquals(7, UrlUtils.indexOfHostStart("mailto:me@example.com"));
        assertEquals(0, UrlUtils.indexOfHostStart("example.com/a:b"));
    }

    @Test
    public void queryParamValueMatchesWholeNames() {
        String query = "ab=1&b=x%20y&c";
        // With decoding on, %20 becomes a space, and with it off the raw text is kept. "c" with no
        // "=" gives an empty string. "a" gives null even though "ab" starts with it, because names
        // must match whole.
        assertEquals("x y", UrlUtils.getQueryParamValue(query, "b", true));
        assertEquals("x%20y", UrlUtils.getQueryParamValue(query, "b", false));
        assertEquals("", UrlUtils.getQueryParamValue(query, "c", true));
        assertNull(UrlUtils.getQueryParamValue(query, "a", true));
    }

    @Test
    public void operaPagesMatchWithOptionalSlashesAndSuffixOnlyWhenAllowed() {
        // Upper-case letters in the page name, an optional "//" and a trailing slash are all
        // accepted. An extra path segment fails matchesOperaPage but passes matchesOperaUrl when
        // its third argument is true.
        assertTrue(UrlUtils.matchesOperaPage("opera://Settings/", "settings"));
        assertTrue(UrlUtils.matchesOperaPage("opera:settings", "settings"));
        assertFalse(UrlUtils.matchesOperaPage("opera://settings/x", "settings"));
        assertTrue(UrlUtils.matchesOperaUrl("opera://settings/x", "settings", true));
    }

    @Test
    public void labelsAreEncodedAsIdnaPunycode() {
        for (String label : new String[] {"bücher", "münchen", "例え", "ñ", "παράδειγμα", "a😀b"}) {
            // Each label is passed as the assertion message, so a failure names it. The inputs
            // cover accented Latin, CJK, Greek and an emoji outside the Basic Multilingual Plane,
            // which is stored as a surrogate pair.
            assertEquals(label, java.net.IDN.toASCII(label, java.net.IDN.ALLOW_UNASSIGNED), UrlUtils.toPunycode(label));
        }
        // A label that is already ASCII comes back unchanged, with no "xn--" prefix.
        assertEquals("example", UrlUtils.toPunycode("example"));
    }
}
