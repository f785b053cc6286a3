package unnamed;

/**
 * Follows the free music playlists that sync carries; it hears the sync service's events.
 */
public class FreeMusicTracker {
    public final SyncService syncService;

    public FreeMusicTracker(SyncService syncService) {
        this.syncService = syncService;
    }
}
