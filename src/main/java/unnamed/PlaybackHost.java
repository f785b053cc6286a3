package unnamed;

/** What a PlaybackBinding binds to: the player and the controller that takes the session callback. */
public class PlaybackHost {
    public MediaSource3 mediaSource;
    public Controller mediaController;

    public static class Controller {
        public PlaybackSession.Callback callback;
    }
}
