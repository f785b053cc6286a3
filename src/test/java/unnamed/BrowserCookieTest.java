package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BrowserCookieTest {

    @Test
    public void sessionCookieHasNoExpiry() {
        BrowserCookie cookie = new BrowserCookie("sid", "42", ".example.com", "/", false, -1, false);
        assertEquals("sid=42; domain=.example.com; path=/", cookie.toString());
    }

    @Test
    public void persistentCookieCarriesExpiryAndFlags() {
        BrowserCookie cookie = new BrowserCookie("id", "v", "example.com", "/a", true, 0L, true);
        assertEquals("id=v; domain=example.com; path=/a; expires=Thu, 01 Jan 1970 00:00:00 GMT; secure; httponly",
                cookie.toString());
    }
}
