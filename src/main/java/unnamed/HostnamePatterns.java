package unnamed;

import java.io.Closeable;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Small helpers of the HTTP client: the address pattern, timeouts, quiet closing and names.
 */
public final class HostnamePatterns {
    /** An IPv6 literal (has a colon) or a dotted IPv4 literal. */
    public static final Pattern IP_ADDRESS = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private HostnamePatterns() {}

    /**
     * Returns the duration in milliseconds; it must not be negative, overflow an int, or round
     * down to zero when it is not zero.
     */
    public static int checkDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException(name + " < 0");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }

    /** Closes, ignoring null and any exception other than a RuntimeException. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
