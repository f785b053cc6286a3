package unnamed;

/**
 * Type of media track.
 */
public enum MediaTrackType {
    /**
     * Audio track.
     */
    AUDIO,

    /**
     * Video track.
     */
    VIDEO,

    /**
     * Closed caption.
     */
    CLOSED_CAPTION,

    /**
     * Metadata.
     */
    METADATA
}
