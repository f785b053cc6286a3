/*
 * Holds timestamps and a step that divides 1000 evenly across their gaps: 5 timestamps give 250.
 */
package unnamed;

public class InterpolationTable {
    public final long[] timestamps;

    public InterpolationTable(long[] timestamps) {
        this.timestamps = timestamps;
        stepMillis = 1000.0F / (this.timestamps.length - 1);
    }

    public int index;
    public final float stepMillis;
}
