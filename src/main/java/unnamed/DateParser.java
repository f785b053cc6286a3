package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * HTTP dates (RFC 1123, always GMT), one formatter per thread since SimpleDateFormat is not
 * thread-safe.
 */
public final class DateParser {
    public static final ThreadLocal<DateFormat> DATE_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setLenient(false);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format;
        }
    };

    /** The same formatters under the name some callers use. */
    public static final ThreadLocal<DateFormat> formatter = DATE_FORMAT;

    private DateParser() {}
}
