package unnamed;

/**
 * Stand-in for the embedded video player SDK's binder-side progress listener: it hands the
 * service's position reports to the app's listener while the handle is still live.
 */
public final class ProgressListenerProxy {
    public final PlayerHandleImpl handle;
    public final PlayerHandle.ProgressListener listener;

    public ProgressListenerProxy(PlayerHandleImpl handle, PlayerHandle.ProgressListener listener) {
        this.handle = handle;
        this.listener = listener;
    }

    public void onProgress(int positionMillis) {
        if (!handle.released) {
            listener.onProgress(positionMillis);
        }
    }
}
