package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

// The cookie sync: which browser cookies are sent, and the Set-Cookie form in which a synced cookie
// (Cookie) and a read browser cookie (BrowserCookie) are handed to the web view.
public class CookieSyncTest {
    static final DomainParser parser = new DomainParser();

    static SyncContent content(boolean enabled) {
        SyncContent.SyncEntry allow = new SyncContent.SyncEntry(parser.parse("*.example.com"),
                Collections.singletonList(parser.parse("sess*")));
        SyncContent.SyncEntry filter = new SyncContent.SyncEntry(parser.parse("ads.example.com"),
                Collections.emptyList());
        return new SyncContent(enabled, false, Collections.singletonList(allow),
                Collections.emptyList(), Collections.singletonList(filter), Collections.emptyList());
    }

    static BrowserCookie cookie(String domain, String name, long created) {
        return new BrowserCookie(name, "v", domain, "/", false, -1, false, created);
    }

    @Test
    public void sendsNewCookiesOfAllowedDomainsOnly() {
        CookieSyncFilter filter = new CookieSyncFilter(content(true), 1000, new HashSet<>());
        assertTrue(filter.apply(cookie(".www.example.com", "session", 2000)));
        // the name must match the rule's patterns
        assertFalse(filter.apply(cookie(".www.example.com", "other", 2000)));
        // made before the last sync
        assertFalse(filter.apply(cookie(".www.example.com", "session", 1000)));
        // another domain
        assertFalse(filter.apply(cookie(".example.org", "session", 2000)));
        // caught by a filter rule
        assertFalse(filter.apply(cookie("ads.example.com", "session", 2000)));
    }

    @Test
    public void skipsWhatTheServerSentAndEverythingWhenSyncIsOff() {
        Set<CookieKey> received = new HashSet<>(Arrays.asList(new CookieKey(".www.example.com", "/", "session")));
        assertFalse(new CookieSyncFilter(content(true), 0, received)
                .apply(cookie(".www.example.com", "session", 2000)));
        assertFalse(new CookieSyncFilter(content(false), 0, new HashSet<>())
                .apply(cookie(".www.example.com", "session", 2000)));
    }

    @Test
    public void cookiesTakeTheirSetCookieForm() {
        // An expiry just after the epoch makes a web view drop the cookie.
        Cookie deleted = new Cookie("c_user", "deleted", ".example.com", "/", true, 1L, true);
        assertEquals("c_user=deleted; Domain=.example.com; Path=/; "
                + "Expires=Thu, 01 Jan 1970 00:00:00 GMT; Secure; HttpOnly", deleted.toString());
        // No expiry: a session cookie, without an Expires attribute.
        assertEquals("a=b; Domain=x.example.com", new Cookie("a", "b", "x.example.com", null, false, 0L, false).toString());

        // A browser cookie's expiry of -1 marks a session cookie.
        assertEquals("sid=42; domain=.example.com; path=/",
                new BrowserCookie("sid", "42", ".example.com", "/", false, -1, false).toString());
        assertEquals("id=v; domain=example.com; path=/a; expires=Thu, 01 Jan 1970 00:00:00 GMT; secure; httponly",
                new BrowserCookie("id", "v", "example.com", "/a", true, 0L, true).toString());
    }
}
