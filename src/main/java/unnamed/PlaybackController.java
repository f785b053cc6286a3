package unnamed;

public interface PlaybackController {

    void play(String url);

    void stop();
}
