/*
 * bind keeps the host's media source and the listener, makes a Bridge for the host and installs a
 * Callback on the host's media controller. unbind releases that bridge, installs an EmptyCallback
 * and clears the kept references.
 */
package unnamed;

/**
 * Binds to a playback host and keeps the session objects created for it until unbound.
 */
public abstract class PlaybackBinding {
    public MediaSource3 mediaSource;
    public PlaybackSession.Bridge bridge;
    public PlaybackSession.Listener listener;

    public void bind(PlaybackHost host, PlaybackSession.Listener listener) {
        mediaSource = host.mediaSource;
        this.listener = listener;
        bridge = new PlaybackSession.Bridge(host);
        PlaybackSession.Callback callback = new PlaybackSession.Callback(this, null);
        Checks.checkNotNull(host.mediaController);
        host.mediaController.callback = callback;
    }

    public void unbind(PlaybackHost host) {
        // The null check lets unbind run before any bind, or twice in a row, without releasing
        // anything.
        if (bridge != null) bridge.release();
        bridge = null;

        Checks.checkNotNull(host.mediaController);
        host.mediaController.callback = new PlaybackSession.EmptyCallback();

        mediaSource = null;
        listener = null;
    }

    public abstract void onPlaybackState(int state);

    public abstract boolean handleEvent(PlaybackEvent event);
}
