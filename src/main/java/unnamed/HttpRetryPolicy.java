/*
 * Decides how many times a load is tried and how long to wait between tries, from the data type,
 * the exception and the error count.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;

public class HttpRetryPolicy implements RetryPolicy {
    public final int maxAttempts;

    public HttpRetryPolicy() {
        this.maxAttempts = -1;
    }

    /**
     * maxAttempts is always -1 from the constructor, so data type 7 gets 6 attempts and every
     * other type 3.
     */
    public int getMaxAttempts(int dataType) {
        int attempts = this.maxAttempts;
        if (attempts != -1) {
            return attempts;
        }
        return dataType == 7 ? 6 : 3;
    }

    /**
     * Parse, file-not-found and unexpected-load errors return -9223372036854775807 instead of a
     * delay; others wait one second more per error, capped at five: error 1 waits 0 ms, 3 waits
     * 2000 ms, 7 waits 5000 ms.
     */
    public long getRetryDelayForError(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        if ((exception instanceof MediaParseException) || (exception instanceof FileNotFoundException) || (exception instanceof TaskLoader.UnexpectedLoadException)) {
            return -9223372036854775807L;
        }
        return (long) Math.min((errorCount - 1) * 1000, 5000);
    }

    /**
     * Only HTTP 404, 410 and 416 get 60000 ms; any other status or exception gets
     * -9223372036854775807.
     */
    public long getRetryDelayForHttpStatus(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        boolean matches;
        if (exception instanceof HttpStatusException) {
            int statusCode = ((HttpStatusException) exception).statusCode;
            if (statusCode == HttpURLConnection.HTTP_NOT_FOUND || statusCode == HttpURLConnection.HTTP_GONE || statusCode == 416) {
                matches = true;
                return !matches ? -9223372036854775807L : 60000;
            }
        }
        matches = false;
        return !matches ? -9223372036854775807L : 60000;
    }
}
