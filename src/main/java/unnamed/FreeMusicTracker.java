package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Follows the free music playlists that sync carries; it hears the sync service's events.
 */
public class FreeMusicTracker {
    public final SyncService syncService;
    /** Whether the free music feed is on; off until it is turned on. */
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(false);

    public FreeMusicTracker(SyncService syncService) {
        this.syncService = syncService;
    }
}
