/*
 * Gives each thread its own SimpleDateFormat, because that class keeps mutable state between
 * calls. Both patterns use Locale.US, so the output does not depend on the device locale.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {

    public static final ThreadLocal<SimpleDateFormat> timestampFormat = new ThreadLocal() {
        @Override
        public Object initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> shortTimeFormat = new ThreadLocal() {
        @Override
        public Object initialValue() {
            return new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
        }
    };

}
