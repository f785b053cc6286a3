package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calendars for date pickers, which keep dates in UTC so a day never shifts with the device's time
 * zone.
 */
public final class UtcDates {
    private UtcDates() {
    }

    /** A UTC calendar with every field cleared (the epoch), for the caller to set. */
    public static Calendar getUtcCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        return calendar;
    }
}
