package unnamed;

/**
 * What the audio player reports through an AudioMediaPlayerEvent.
 */
public enum AudioPlayerEventPayload {
    DEFAULT
}
