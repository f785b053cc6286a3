package unnamed;

import java.io.IOException;

/**
 * Decides how a media load that failed is retried: how many attempts a data type gets, and how
 * long to wait before the next attempt after an error or an HTTP status (Long.MIN_VALUE + 1 means
 * no retry).
 */
public interface RetryPolicy {
    int getMaxAttempts(int dataType);

    long getRetryDelayForError(int dataType, long loadDurationMs, IOException exception, int errorCount);

    long getRetryDelayForHttpStatus(int dataType, long loadDurationMs, IOException exception, int errorCount);
}
