package unnamed;

public interface PlaybackController {

    void play(String url);

    void stop();

    /** What listens to the playback controls of a feed item. */
    interface ControlsListener {
    }
}
