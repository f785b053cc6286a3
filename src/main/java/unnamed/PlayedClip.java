package unnamed;

import android.util.Pair;

/**
 * A played clip: its id and how far it was played, in milliseconds.
 */
public class PlayedClip {
    public final String id;
    public final long playedMs;

    public PlayedClip(String id, long playedMs) {
        this.id = id;
        this.playedMs = playedMs;
    }

    /** The clip as an id/value pair for the request, or null without an id. */
    public Pair<String, Object> toEntry() {
        return id == null ? null : new Pair<>(id, playedMs);
    }
}
