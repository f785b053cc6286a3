package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves cookies between the browser's cookie store and the sync: collects the browser's cookies
 * for sending, and writes the server's into the store. A removal is written as a cookie that
 * expired at the epoch, which makes the store drop it.
 */
public class CookieMerger {
    public final SyncPreferences state;
    public final SyncPolicy policy;

    public CookieMerger(SyncPreferences state, SyncPolicy policy) {
        this.state = state;
        this.policy = policy;
    }

    public List<BrowserCookie> collectCookies() {
        return CookieHelper.getAllCookies();
    }

    public void merge(List<Cookie> cookies) {
        long now = System.currentTimeMillis();
        List<BrowserCookie> toSet = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            toSet.add(toBrowserCookie(cookie, policy.isRemoval(cookie, now)));
        }
        CookieHelper.setCookies(false, toSet);
    }

    public static BrowserCookie toBrowserCookie(Cookie cookie, boolean removal) {
        // A session cookie has no expiry (-1 for the store); a removal expires at once.
        long expires = removal ? 0L : (cookie.expiry <= 0 ? -1L : cookie.expiry);
        return new BrowserCookie(cookie.name, cookie.value, cookie.domain, cookie.path,
                cookie.secure, expires, cookie.httpOnly);
    }
}
