package unnamed;

/**
 * Decides which URLs a special page may open and which scheme marks the URLs it handles itself.
 */
public interface UrlFilter {
    boolean isBlocked(String url);

    String getHandledScheme();
}
