package unnamed;

import java.util.TimeZone;

public class TimeZoneHolder {

    public static final TimeZoneHolder EMPTY = new TimeZoneHolder(null, null);

    // Both values always stay null; the constructor arguments are not stored.
    public final Long timestamp = null;
    public final TimeZone timeZone = null;

    public TimeZoneHolder(final Long timestamp, final TimeZone timeZone) {
    }
}
