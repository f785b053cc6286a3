/*
 * Builds a value key from a cookie's domain, path and name, from either a Cookie or a
 * BrowserCookie, so sets and maps can match cookies of the two types against each other.
 */
package unnamed;

/** What makes a cookie the same cookie: its domain, path and name. */
public final class CookieKey {
    public final String domain;
    public final String path;
    public final String name;

    public CookieKey(String domain, String path, String name) {
        // Nulls become empty strings, so equals and hashCode never meet null; a null part and an
        // empty one thus give the same key.
        this.domain = domain == null ? "" : domain;
        this.path = path == null ? "" : path;
        this.name = name == null ? "" : name;
    }

    public static CookieKey of(Cookie cookie) {
        return new CookieKey(cookie.domain, cookie.path, cookie.name);
    }

    public static CookieKey of(BrowserCookie cookie) {
        return new CookieKey(cookie.domain, cookie.path, cookie.name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CookieKey)) {
            return false;
        }
        CookieKey other = (CookieKey) o;
        return domain.equals(other.domain) && path.equals(other.path) && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // Combines the same three parts that equals compares, so equal keys always hash alike.
        return (domain.hashCode() * 31 + path.hashCode()) * 31 + name.hashCode();
    }
}
