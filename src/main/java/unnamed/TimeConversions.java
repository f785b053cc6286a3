package unnamed;

/**
 * Converts media times between milliseconds and microseconds. TIME_UNSET (no time known) stays
 * TIME_UNSET either way.
 */
public final class TimeConversions {
    public static final long TIME_UNSET = -9223372036854775807L;

    private TimeConversions() {
    }

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET ? TIME_UNSET : timeMs * 1000;
    }

    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET ? TIME_UNSET : timeUs / 1000;
    }
}
