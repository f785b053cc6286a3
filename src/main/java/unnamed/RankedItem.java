package unnamed;

import java.util.Comparator;

/**
 * A value with the time it was last used and a rank. {@link #COMPARATOR} puts the most recent
 * first; at the same time, the higher rank comes first.
 */
public final class RankedItem<T> {
    public static final Comparator<RankedItem<?>> COMPARATOR = (a, b) -> {
        int byTime = Long.compare(b.timestamp, a.timestamp);
        return byTime != 0 ? byTime : Integer.compare(b.rank, a.rank);
    };

    public final T value;
    public final long timestamp;
    public final int rank;

    public RankedItem(T value, long timestamp, int rank) {
        this.value = value;
        this.timestamp = timestamp;
        this.rank = rank;
    }
}
