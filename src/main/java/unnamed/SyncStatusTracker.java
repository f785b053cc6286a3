package unnamed;

/**
 * Follows the sync status: the id of the user the sync runs for, as update last gave it.
 */
public class SyncStatusTracker {
    public String userId;

    public void update(String userId) {
        this.userId = userId;
    }
}
