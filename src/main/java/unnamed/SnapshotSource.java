package unnamed;

/**
 * Something that snapshots are taken from (the ad location provider); callers name no members.
 */
public interface SnapshotSource {
}
