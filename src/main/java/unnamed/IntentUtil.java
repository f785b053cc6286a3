package unnamed;

/**
 * Static helpers of the ads code.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /** The wall-clock time in milliseconds, as ad expiry and request times are kept. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
