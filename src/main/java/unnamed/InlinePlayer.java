package unnamed;

/**
 * A video player embedded in a page of the app, as the fragment that hosts it drives it.
 */
public interface InlinePlayer {
    void setPlaying(boolean playing);

    /** Stops playback and leaves the player's view. */
    void close();

    /** Releases the player; removeView also takes its view out of the layout. */
    void destroy(boolean removeView);
}
