/*
 * Pairs a media entry with a timestamp and a sequence number, with one shared comparator that
 * sorts by timestamp alone; sequence plays no part in ordering.
 */
package unnamed;

import java.util.Comparator;

public class TimedItem<T extends MediaEntry> {

    public static final TimestampComparator comparator = new TimestampComparator();
    public final T item;
    public final int sequence;
    public final long timestamp;

    public TimedItem(T item, long timestamp, int sequence) {
        this.item = item;
        this.timestamp = timestamp;
        this.sequence = sequence;
    }

    /** Orders items by descending timestamp. */
    public static class TimestampComparator implements Comparator<TimedItem<?>> {

        @Override
        public int compare(TimedItem<?> timedItem, TimedItem<?> timedItem2) {
            // Reading the second item's timestamp first reverses the order: timestamps 10 and 20
            // compare as 1, so the item at 20 sorts first, and equal timestamps give 0.
            long timestamp = timedItem2.timestamp;
            long timestamp2 = timedItem.timestamp;
            if (timestamp < timestamp2) {
                return -1;
            }
            if (timestamp == timestamp2) {
                return 0;
            }
            return 1;
        }
    }
}
