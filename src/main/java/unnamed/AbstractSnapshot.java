package unnamed;

/** A value taken from a source at a time; Snapshot is the plain holder. */
public abstract class AbstractSnapshot {
    public abstract long getTimestamp();

    public abstract SnapshotSource getSource();

    public abstract SnapshotPayload getPayload();
}
