package unnamed;

/** Why the ad video view's playback failed (VideoPlayerView.errorCode). */
public enum VideoError {
    UndefinedError,
    FileNotFound
}
