package unnamed;

/**
 * Stand-in for the embedded video player SDK's binder-side playback listener: it hands the
 * service's state reports to the app's listener while the handle is still live.
 */
public final class PlaybackListenerProxy {
    public final PlayerHandleImpl handle;
    public final PlayerHandle.PlaybackListener listener;

    public PlaybackListenerProxy(PlayerHandleImpl handle, PlayerHandle.PlaybackListener listener) {
        this.handle = handle;
        this.listener = listener;
    }

    public void onStateChanged(VideoPlayer.PlayerState state, PlayerHandle.ErrorCause reason) {
        if (!handle.released) {
            listener.onStateChanged(state, reason);
        }
    }
}
