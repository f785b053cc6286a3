package unnamed;

/**
 * What a snapshot holds; callers name no members.
 */
public class SnapshotPayload {
}
