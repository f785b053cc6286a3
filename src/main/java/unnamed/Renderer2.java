package unnamed;

/** Renders one kind of track (audio, video, text, metadata) for the player. */
public interface Renderer2 extends PlayerMessage.MessageCallback {
    /** The kind of track this renderer handles. */
    int getTrackType();
}
