/*
 * Immutable snapshot of a source, a timestamp and a payload, all fixed at construction and
 * returned as is by the AbstractSnapshot getters.
 */
package unnamed;

public class Snapshot extends AbstractSnapshot {
    public final SnapshotSource source;

    public final long timestamp;

    public final SnapshotPayload payload;

    public Snapshot(SnapshotSource source, long timestamp, SnapshotPayload payload) {
        this.source = source;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public SnapshotSource getSource() {
        return this.source;
    }

    @Override
    public SnapshotPayload getPayload() {
        return this.payload;
    }
}
