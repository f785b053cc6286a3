/*
 * Computes when the next retry is due: the policy's delay for the current attempt number, added to
 * a start time taken from SystemClock.elapsedRealtime() at construction.
 */
package unnamed;

import android.os.SystemClock;

public class BackoffTimer2 {
    public final BackoffPolicy backoffPolicy;
    public final Clock clock;
    public int retryCount;
    public long startTime;

    public BackoffTimer2(Clock clock, BackoffPolicy backoffPolicy) {
        this.backoffPolicy = backoffPolicy;
        this.clock = clock;
        this.retryCount = 1;
        if (clock == null) {
            throw null;
        }
        this.startTime = SystemClock.elapsedRealtime();
    }

    public long getNextRetryTime() {
        // Example: a startTime of 5000 and a delay of 1000 for attempt 1 give 6000. Attempts start
        // at 1, and nothing here changes retryCount or startTime.
        return this.backoffPolicy.delayForAttempt(this.retryCount) + this.startTime;
    }
}
