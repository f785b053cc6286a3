/*
 * Holds a flag, a count and a timestamp as mutable statics shared across the process.
 */
package unnamed;

public class Counters {
    public static boolean isEnabled;
    public static int retryCount;
    public static long lastTimestamp;
}
