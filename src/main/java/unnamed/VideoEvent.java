package unnamed;

/**
 * Playback events that a video player reports to its ad listener: visibility, progress marks,
 * completion, and the user's pause, mute and full-screen actions.
 */
public enum VideoEvent {
    VIDEO_VIEWPORTVIEW,
    VIDEO_PROGRESS_2S,
    VIDEO_PROGRESS_15S,
    VIDEO_FIRSTQUARTILE,
    VIDEO_MIDPOINT,
    VIDEO_THIRDQUARTILE,
    VIDEO_PROGRESS_97_PERCENT,
    VIDEO_COMPLETE,
    VIDEO_PAUSE,
    VIDEO_RESUME,
    VIDEO_MUTE,
    VIDEO_UNMUTE,
    VIDEO_FULLSCREEN,
    VIDEO_EXIT_FULLSCREEN,
    VIDEO_ERROR
}
