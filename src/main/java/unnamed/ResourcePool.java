/*
 * Groups three FixedQueue pools, each built with 256, two holding ArrayLinearRow and one Slot3,
 * plus a 32-entry Slot3 array.
 */
package unnamed;

public class ResourcePool {
    public FixedQueue<ArrayLinearRow> loadedItems = new FixedQueue<>(256);
    public FixedQueue<ArrayLinearRow> pendingItems = new FixedQueue<>(256);
    public FixedQueue<Slot3> queries = new FixedQueue<>(256);
    public Slot3[] slots = new Slot3[32];
}
