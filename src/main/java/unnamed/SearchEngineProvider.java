package unnamed;

/**
 * The source of the search engines the app knows and of the active one; the search engine manager
 * is the one there is.
 */
public interface SearchEngineProvider {
}
