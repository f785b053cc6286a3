package unnamed;

import com.opera.android.sync.SyncStatusEvent;

/**
 * The sync engine as the app's services see it: listeners registered with its sync events hear of
 * every change in the sync status. The application's service factory makes it.
 */
public interface SyncService {

    ListenerList<Listener> getSyncEvents();

    interface Listener {
        void onSyncStatusChanged(SyncStatusEvent event);
    }
}
