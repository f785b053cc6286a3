package unnamed;

/** An event sent to a PlaybackBinding; type says which. */
public class PlaybackEvent {
    public final int type;

    public PlaybackEvent(int type) {
        this.type = type;
    }
}
