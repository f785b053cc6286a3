package unnamed;

/**
 * Lets callers check a player's current state through four separate checks.
 */
public interface PlaybackState {
    boolean isPlaying();
    boolean isPaused();
    boolean isBuffering();
    boolean isStopped();
}
