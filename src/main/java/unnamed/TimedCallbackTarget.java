package unnamed;

/**
 * Receives a timestamp fixed when the callback was posted.
 */
public interface TimedCallbackTarget {
    void onTimestamp(long timestamp);
}
