package unnamed;

/**
 * Follows the sync status; AppContext keeps the one instance.
 */
public class SyncStatusTracker {
}
