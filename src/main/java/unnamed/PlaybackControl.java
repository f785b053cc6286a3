/*
 * Playback controls: set a queue, set a source, query playing state.
 */
package unnamed;

public interface PlaybackControl {
    void setQueue(SettingsEvent... promos);

     boolean isPlaying();

     void setSource(String source);
}
