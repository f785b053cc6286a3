/*
 * Holds one cookie's stored fields and rebuilds them as a header string; only toString has logic,
 * and it appends each optional attribute only when that field is set.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A cookie read from one of the web view cookie databases. toString gives it in Set-Cookie form,
 * the form that CookieManager.setCookie takes. An expiry of -1 marks a session cookie.
 */
public final class BrowserCookie {

    public final String name;
    public final String value;
    public final String domain;
    public final String path;
    public final boolean secure;
    public final long expires;
    public final boolean httpOnly;
    public final long creationTime;

    public BrowserCookie(String name, String value, String domain, String path, boolean secure, long expires, boolean httpOnly) {
        // Without a creation time, -1 is stored in its place.
        this(name, value, domain, path, secure, expires, httpOnly, -1);
    }

    public BrowserCookie(String name, String value, String domain, String path, boolean secure, long expires, boolean httpOnly, long creationTime) {
        this.name = name;
        this.value = value;
        this.domain = domain;
        this.path = path;
        this.secure = secure;
        this.expires = expires;
        this.httpOnly = httpOnly;
        this.creationTime = creationTime;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Attributes follow name=value in a fixed order: domain, path, expires, secure, httponly;
        // for example name "a", value "b", path "/" and secure give "a=b; path=/; secure".
        sb.append(name).append('=').append(value);
        if (domain != null) {
            sb.append("; domain=").append(domain);
        }
        if (path != null) {
            sb.append("; path=").append(path);
        }
        // expires is read as milliseconds since the epoch and printed in GMT with US English day
        // and month names, so the text does not depend on the device's locale or time zone.
        if (expires != -1) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            sb.append("; expires=").append(format.format(new Date(expires)));
        }
        if (secure) {
            sb.append("; secure");
        }
        if (httpOnly) {
            sb.append("; httponly");
        }
        return sb.toString();
    }
}
