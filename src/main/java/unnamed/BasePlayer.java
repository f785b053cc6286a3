package unnamed;

/**
 * What the player builds on its own state getters: whether it is playing, and a window object
 * reused for timeline lookups.
 */
public abstract class BasePlayer {
    public final Timeline2.Window window = new Timeline2.Window();

    public abstract int getPlaybackState();

    public abstract boolean getPlayWhenReady();

    public abstract int getPlaybackSuppressionReason();

    /** Playing: ready (state 3), asked to play, and nothing suppresses playback. */
    public final boolean isPlaying() {
        return getPlaybackState() == 3 && getPlayWhenReady() && getPlaybackSuppressionReason() == 0;
    }
}
