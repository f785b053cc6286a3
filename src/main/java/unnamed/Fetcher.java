package unnamed;

/**
 * Looks up the label shown for a news category key; null when the key is unknown.
 */
public interface Fetcher {
    String resolveUrl(String key);
}
