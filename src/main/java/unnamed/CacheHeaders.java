package unnamed;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the caching headers of an HTTP response: whether and where a copy of it may be kept, and
 * whether a kept copy is still fresh. Lifetimes come from Cache-Control max-age (counted from the
 * Date header) or else from Expires.
 */
public final class CacheHeaders {
    /** Where a response may be cached; the caches treat the constants in this order. */
    public enum Cacheability {
        /** Must not be cached. */
        NOT_CACHEABLE,
        /** May be cached, but its headers give no lifetime; a cache that keeps it sets its own. */
        NO_LIFETIME,
        /** May be kept in memory only (Cache-Control: private). */
        MEMORY_ONLY,
        /** May be kept in memory and on disk. */
        DISK_ALLOWED
    }

    private CacheHeaders() {
    }

    /** How the response to a request made with method (GET, POST, ...) may be cached. */
    public static Cacheability evaluate(HttpResponse response, Enum<?> method) {
        if (method == null || !"GET".equals(method.name()) || response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            return Cacheability.NOT_CACHEABLE;
        }
        String cacheControl = lower(response.getHeader("cache-control"));
        if (cacheControl.contains("no-store") || cacheControl.contains("no-cache")
                || lower(response.getHeader("pragma")).contains("no-cache")) {
            return Cacheability.NOT_CACHEABLE;
        }
        long expiry = expiryTime(response);
        if (expiry < 0) {
            return Cacheability.NO_LIFETIME;
        }
        if (System.currentTimeMillis() >= expiry) {
            return Cacheability.NOT_CACHEABLE;
        }
        return cacheControl.contains("private") ? Cacheability.MEMORY_ONLY : Cacheability.DISK_ALLOWED;
    }

    /**
     * Whether the response's lifetime is over; a response whose headers give no lifetime counts
     * as expired when expiredWithoutLifetime is set.
     */
    public static boolean isExpired(HttpResponse response, boolean expiredWithoutLifetime) {
        long expiry = expiryTime(response);
        if (expiry < 0) {
            return expiredWithoutLifetime;
        }
        return System.currentTimeMillis() >= expiry;
    }

    /**
     * When the response stops being fresh, in milliseconds since the epoch; -1 when its headers
     * give no lifetime. An Expires header that is not a valid date means already expired (0).
     */
    public static long expiryTime(HttpResponse response) {
        long maxAge = maxAgeSeconds(lower(response.getHeader("cache-control")));
        if (maxAge >= 0) {
            Date date = parseDate(response.getHeader("date"));
            return date == null ? -1 : date.getTime() + maxAge * 1000;
        }
        String expires = response.getHeader("expires");
        if (expires == null) {
            return -1;
        }
        Date date = parseDate(expires);
        return date == null ? 0 : date.getTime();
    }

    /** The max-age directive of a Cache-Control value, in seconds; -1 when it has none. */
    public static long maxAgeSeconds(String cacheControl) {
        for (String directive : cacheControl.split(",")) {
            String[] parts = directive.trim().split("=", 2);
            if (parts.length == 2 && parts[0].trim().equals("max-age")) {
                try {
                    return Math.max(0, Long.parseLong(parts[1].trim().replace("\"", "")));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    private static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            return DateParser.DATE_FORMAT.get().parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.US);
    }
}
