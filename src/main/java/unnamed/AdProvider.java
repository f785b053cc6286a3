package unnamed;

/**
 * Hands an inline video player the item to play once the given video has ended, or null to stop
 * there.
 */
public interface AdProvider {
    MediaItem getNextItem(String videoId);
}
