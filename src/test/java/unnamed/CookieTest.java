package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CookieTest {
    @Test
    public void givesTheSetCookieFormOfACookie() {
        // An expiry just after the epoch makes a web view drop the cookie.
        Cookie deleted = new Cookie("c_user", "deleted", ".example.com", "/", true, 1L, true);
        assertEquals("c_user=deleted; Domain=.example.com; Path=/; "
                + "Expires=Thu, 01 Jan 1970 00:00:00 GMT; Secure; HttpOnly", deleted.toString());
        // No expiry: a session cookie, without an Expires attribute.
        assertEquals("a=b; Domain=x.example.com", new Cookie("a", "b", "x.example.com", null, false, 0L, false).toString());
    }
}
