/*
 * Mutable pair of start and end times held as millisecond longs.
 */
package unnamed;

public class TimeWindow {

    public long startMillis;
    public long endMillis;

}
