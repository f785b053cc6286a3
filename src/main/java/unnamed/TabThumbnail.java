package unnamed;

/**
 * A tab's picture for the tab gallery: asked for, it hands the tab's current screenshot (a
 * CachedBitmap, or null when there is none yet) to the callback.
 */
public interface TabThumbnail {
    void requestBitmap(ResultCallback callback);
}
