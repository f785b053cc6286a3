package unnamed;

/**
 * The player interface with the convenience calls that {@link PlayerControlBase} derives from the
 * basic ones.
 */
public interface PlayerControl extends SettingsStore2 {

    boolean isPlaying();

    int getBufferedPercentage();

    boolean isCurrentWindowDynamic();

    int getPreviousWindowIndex();

    boolean hasPrevious();

    void seekTo(long positionMs);

    void stop();

    int getNextWindowIndex();

    boolean hasNext();
}
