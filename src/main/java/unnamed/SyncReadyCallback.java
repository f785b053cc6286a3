package unnamed;

/**
 * Waits for sync to be ready (SyncController.readyCallbacks).
 */
public interface SyncReadyCallback {
    void onSyncReady();
}
