/*
 * Holds two named TextValue markers and a saturating seconds-to-microseconds conversion.
 */
package unnamed;

/**
 * TaskMarkers
 */

public final class TaskMarkers
{

    public static final TextValue removedTaskMarker = new TextValue("REMOVED_TASK");
    public static final TextValue closedEmptyMarker = new TextValue("CLOSED_EMPTY");

    public static final long secondsToMicros(long seconds)
    {
        // 5 gives 5,000,000; zero or negative gives 0; values too large to multiply give
        // Long.MAX_VALUE.
        return seconds > 0
                ? (seconds < (Long.MAX_VALUE / 1000000L) ? 1000000L * seconds : Long.MAX_VALUE)
                : 0;
    }

}
