package unnamed;

/**
 * Stand-in for the embedded video player SDK's binder-side metadata listener: it hands the
 * service's video data to the app's listener while the handle is still live.
 */
public final class MetadataListenerProxy {
    public final PlayerHandleImpl handle;
    public final PlayerHandle.MetadataListener listener;

    public MetadataListenerProxy(PlayerHandleImpl handle, PlayerHandle.MetadataListener listener) {
        this.handle = handle;
        this.listener = listener;
    }

    public void onVideoDataChange(boolean live, double durationSeconds) {
        if (!handle.released) {
            listener.onVideoDataChange(live, durationSeconds);
        }
    }
}
