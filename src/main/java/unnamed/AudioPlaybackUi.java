package unnamed;

/**
 * A screen that shows the audio player: told when the player service has connected and playback
 * has started.
 */
public interface AudioPlaybackUi extends ArticleCollection.Marker {
    void onPlaybackStarted();
}
