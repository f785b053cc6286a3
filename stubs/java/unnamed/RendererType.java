package unnamed;

/**
 * Stand-in for the video player library's extension renderer kinds.
 */
public enum RendererType {
    AUDIO,
    VIDEO
}
