package unnamed;

import java.util.List;
import java.util.Set;

/**
 * Picks the browser cookies to send to the cookie sync: made after the last sync, not among those
 * the server sent last time, on a domain of an allowed rule whose patterns match the cookie's name,
 * and not caught by a filter rule.
 */
public class CookieSyncFilter implements Predicate2<BrowserCookie> {
    public final SyncContent content;
    public final long minTime;
    public final Set<CookieKey> excluded;

    public CookieSyncFilter(SyncContent content, long minTime, Set<CookieKey> excluded) {
        this.content = content;
        this.minTime = minTime;
        this.excluded = excluded;
    }

    /** Whether an entry's domain matches the host and one of its patterns (or none given) the name. */
    public static boolean matchesAny(List<SyncContent.SyncEntry> entries, String host, String name) {
        if (entries == null) {
            return false;
        }
        for (SyncContent.SyncEntry entry : entries) {
            if (!entry.rule.matches(host)) {
                continue;
            }
            if (entry.patterns == null || entry.patterns.isEmpty()) {
                return true;
            }
            for (DomainParser.DomainRule pattern : entry.patterns) {
                if (pattern.matches(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean apply(BrowserCookie cookie) {
        String host = cookie.domain != null && cookie.domain.startsWith(".")
                ? cookie.domain.substring(1) : cookie.domain;
        return Boolean.TRUE.equals(content.enabled)
                && cookie.creationTime > minTime
                && !excluded.contains(CookieKey.of(cookie))
                && matchesAny(content.allowList, host, cookie.name)
                && !matchesAny(content.filterList, host, cookie.name);
    }
}
