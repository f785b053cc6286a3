/*
 * Immutable key for an ad provider slot, built from source, index, flags, backoff policy and
 * enabled flag, with value equality over all five. The two-argument constructor sets flags to 0, a
 * zero backoff policy and enabled to false.
 */
package unnamed;

public class ScheduleKey {
    public final AdProvider2 source;
    public final int index;
    public final int flags;
    public final BackoffPolicy range;
    public final boolean enabled;

    public ScheduleKey(final AdProvider2 src, final int i) {
        BackoffPolicy defaultRange = new BackoffPolicy(0L, 0L, 0.0);
        this.source = src;
        this.index = i;
        this.flags = 0;
        this.range = defaultRange;
        this.enabled = false;
    }

    public ScheduleKey(final AdProvider2 src, final int i, final int flags, final BackoffPolicy range, final boolean enabled) {
        this.source = src;
        this.index = i;
        this.flags = flags;
        this.range = range;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Because classes are compared with getClass, an instance of a subclass never equals a
        // ScheduleKey.
        if (o == null || ScheduleKey.class != o.getClass()) {
            return false;
        }
        final ScheduleKey that = (ScheduleKey) o;
        // source is compared by identity, while range is compared with equals.
        return index == that.index && this.flags == that.flags && this.enabled == that.enabled && source == that.source
                && range.equals(that.range);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, using a multiplier of 31. source and
        // range must be non-null here.
        int result = source.hashCode();
        result = 31 * result + range.hashCode();
        result = 31 * result + index;
        result = 31 * result + flags;
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }
}
