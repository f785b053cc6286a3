package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One browser cookie as it is synced and handed to the web view. The expiry is in milliseconds
 * since the epoch; 0 or less means a session cookie. {@link #toString()} gives the Set-Cookie form
 * that a cookie manager takes.
 */
public class Cookie {
    public final String name;
    public final String value;
    public final String domain;
    public final String path;
    public final boolean secure;
    public final long expiry;
    public final boolean httpOnly;
    /** -1 for a cookie that is being deleted. */
    public int state;

    public Cookie(String name, String value, String domain, String path, boolean secure, long expiry, boolean httpOnly) {
        this.name = name;
        this.value = value;
        this.domain = domain;
        this.path = path;
        this.secure = secure;
        this.expiry = expiry;
        this.httpOnly = httpOnly;
    }

    public static String formatExpiry(long expiry) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(expiry));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(name).append('=').append(value == null ? "" : value);
        if (domain != null && !domain.isEmpty()) {
            builder.append("; Domain=").append(domain);
        }
        if (path != null && !path.isEmpty()) {
            builder.append("; Path=").append(path);
        }
        if (expiry > 0) {
            builder.append("; Expires=").append(formatExpiry(expiry));
        }
        if (secure) {
            builder.append("; Secure");
        }
        if (httpOnly) {
            builder.append("; HttpOnly");
        }
        return builder.toString();
    }
}
