/*
 * Builds the derived playback queries of PlayerControl on top of its abstract getters: whether it
 * is playing, the buffered percentage, neighbouring-window lookups and shorter seek and stop
 * overloads. Timeline lookups fill one reused Window instance rather than creating one per call,
 * so each call overwrites it.
 */
package unnamed;

/**
 * Base {@link PlayerControl} implementation.
 */
public abstract class PlayerControlBase implements PlayerControl {

    /**
     * Scratch window filled by getWindow; each lookup overwrites its contents.
     */
    public final Timeline2.Window window;

    public PlayerControlBase() {
        window = new Timeline2.Window();
    }

    @Override
    public final boolean isPlaying() {
        // True only when the state is 3, play-when-ready is on and the suppression reason is 0.
        return getPlaybackState() == 3 && getPlayWhenReady() && getPlaybackSuppressionReason() == 0;
    }

    @Override
    public final int getBufferedPercentage() {
        long position = getContentBufferedPosition();
        long duration = getDuration();
        // -9223372036854775807 marks an unknown time and gives 0. A zero duration gives 100.
        // Otherwise, e.g. 30000 buffered of 60000 gives 50, clamped to 0 to 100.
        return position == -9223372036854775807L || duration == -9223372036854775807L ? 0
                : duration == 0 ? 100
                : ArrayUtil.constrain((int) ((position * 100) / duration), 0, 100);
    }

    @Override
    public final boolean isCurrentWindowDynamic() {
        Timeline2 timeline = getCurrentTimeline();
        // An empty timeline reports false without looking up a window.
        return !timeline.isEmpty() && timeline.getWindow(getCurrentWindowIndex(), window).isDynamic;
    }

    @Override
    public final int getPreviousWindowIndex() {
        Timeline2 timeline = getCurrentTimeline();
        // Repeat mode 1 is passed as 0 for the lookup, and other modes pass through. An empty
        // timeline gives -1, meaning no window.
        return timeline.isEmpty() ? -1
                : timeline.getPreviousWindowIndex(getCurrentWindowIndex(), getRepeatMode() == 1 ? 0 : getRepeatMode(), getShuffleModeEnabled());
    }

    @Override
    public final boolean hasPrevious() {
        // A result of -1 means there is no previous window.
        return getPreviousWindowIndex() != -1;
    }

    @Override
    public final void seekTo(long positionMs) {
        // Seeks within the current window.
        seekTo(getCurrentWindowIndex(), positionMs);
    }

    @Override
    public final void stop() {
        // Delegates to the two-argument stop with false.
        stop(false);
    }

    @Override
    public final int getNextWindowIndex() {
        Timeline2 timeline = getCurrentTimeline();
        return timeline.isEmpty() ? -1
                : timeline.getNextWindowIndex(getCurrentWindowIndex(), getRepeatMode() == 1 ? 0 : getRepeatMode(), getShuffleModeEnabled());
    }

    @Override
    public final boolean hasNext() {
        return getNextWindowIndex() != -1;
    }

    public interface Listener {

        void onEvents(SettingsStore2.Listener listener);

    }

    /**
     * Equality and hash use only the wrapped listener, so holders for the same listener match in
     * collections whatever their released flag.
     */
    public static final class ListenerHolder {

        public final SettingsStore2.Listener listener;
        /**
         * Not part of equals or hashCode.
         */
        public boolean released;

        public ListenerHolder(SettingsStore2.Listener listener) {
            this.listener = listener;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            return listener.equals(((ListenerHolder) other).listener);
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }
    }

}
