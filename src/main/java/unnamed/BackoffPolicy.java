package unnamed;

/**
 * Exponential backoff between retries: attempt 1 waits the minimum delay, each further attempt
 * the previous delay times the growth factor, never more than the maximum. Attempts are counted
 * from 1. Two policies with the same values are equal.
 */
public final class BackoffPolicy {
    public final long minDelayMillis;
    public final long maxDelayMillis;
    public final double factor;

    public BackoffPolicy(long minDelayMillis, long maxDelayMillis, double factor) {
        this.minDelayMillis = minDelayMillis;
        this.maxDelayMillis = maxDelayMillis;
        this.factor = factor;
    }

    public long getDelayMillis(int attempt) {
        double delay = minDelayMillis * Math.pow(factor, Math.max(0, attempt - 1));
        return (long) Math.min(delay, maxDelayMillis);
    }

    /** The same delay, under the name the retry timers use. */
    public long delayForAttempt(int attempt) {
        return getDelayMillis(attempt);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BackoffPolicy)) {
            return false;
        }
        BackoffPolicy that = (BackoffPolicy) o;
        return minDelayMillis == that.minDelayMillis && maxDelayMillis == that.maxDelayMillis
                && Double.compare(factor, that.factor) == 0;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(minDelayMillis);
        result = 31 * result + Long.hashCode(maxDelayMillis);
        return 31 * result + Double.hashCode(factor);
    }
}
