package unnamed;

import android.util.LruCache;

/**
 * The clips played lately, by clip id; content requests send them along. There is none until
 * one is set.
 */
public class PlayedClipTracker {
    public static PlayedClipTracker instance;
    public final LruCache<String, PlayedClip> cache;

    public PlayedClipTracker(int maxSize) {
        this.cache = new LruCache<>(maxSize);
    }
}
